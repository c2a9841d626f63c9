/*
 * Draws a custom tab bar whose items each pair a Fragment with a title and two icons, and switches
 * the visible Fragment when an item is tapped. Callers chain the setters and addItem, then call
 * build(), which loads the icon bitmaps, adds every Fragment to the container hidden and shows the
 * first-checked one. Each layout pass recomputes the icon rectangles and title positions in
 * initParam, and onDraw paints them using currentCheckedIndex to pick the selected colour and
 * icon. Touches map an x coordinate to an item index, and switchFragment hides currentFragment,
 * shows the new one and redraws.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.UserManager;
import com.belrelix.fivestarcoin.base.BaseActivity;
import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.LoginActivity;
import com.belrelix.fivestarcoin.mvp.view.main.ConversationFragment;
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity;
import com.belrelix.fivestarcoin.mvp.view.main.MineFragment;
import com.belrelix.fivestarcoin.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏
 */
public class BottomBar extends View {
    private Context context;
    private Paint paint;
    private PaintFlagsDrawFilter filter;

    private List<String> titleList;
    private List<Integer> iconResBeforeList;
    private List<Integer> iconResAfterList;//未选中和选中状态图标资源
    private List<Fragment> fragmentList;//底部栏关联fragment列表
    private List<Bitmap> iconBitmapBeforeList;
    private List<Bitmap> iconBitmapAfterList;//未选中和选中状态图标Bitmap
    private List<Rect> iconRectList;//图标绘制位置
    private int titleColorBefore;//未选中状态下字体的颜色
    private int titleColorAfter;//选中状态下字体的颜色
    private int titleSizeInDp;//字体大小
    private int iconWidth;
    private int iconHeight;//图标宽度高度
    private int titleIconMargin;//上下文字，图标之间的间隔
    /**
     * Right edges in px of each item's icon rectangle, indexed like fragmentList; filled only by
     * initParam, so it is empty until the first layout after build().
     */
    private ArrayList<Integer> positionList = new ArrayList<>();

    private int firstCheckedIndex;//首次加载时的索引值，即第几个按钮时选中状态
    private int currentCheckedIndex;//当前选中的索引值
    private int itemCount;//按钮个数

    private int parentItemWidth;//底部按钮一个的宽度
    private int titleBaseLine;//文字baseline的纵坐标
    private List<Integer> titleXList;//每一个分类文字绘制的横坐标

    private int containerId;//给定的fragment容器的id

    private Fragment currentFragment;

    /**
     * Returns the live list, not a copy; a later layout clears and refills it.
     */
    public ArrayList<Integer> getItemRightPosition() {
        return positionList;
    }

    /**
     * Matches on the exact class, not subclasses; returns the first match's icon right edge, or -1
     * when no item holds that class.
     */
    public int getItemRightPosition(Class<?> fraClass) {
        int position = 0;
        for (Fragment fragment : fragmentList) {
            if (fragment.getClass() == fraClass) {
                return positionList.get(position);
            }
            position++;
        }
        return -1;
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        titleList = new ArrayList<>();
        iconResBeforeList = new ArrayList<>();
        iconResAfterList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        iconBitmapBeforeList = new ArrayList<>();
        iconBitmapAfterList = new ArrayList<>();
        iconRectList = new ArrayList<>();

        titleColorBefore = Color.parseColor("#999999");
        titleColorAfter = Color.parseColor("#ff5d5e");
        titleSizeInDp = 10;

        iconWidth = 20;
        iconHeight = 20;
        titleIconMargin = 5;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public BottomBar setContainer(int container) {
        containerId = container;
        return this;
    }

    public BottomBar setTitleBeforeAndAfterColor(String before, String after) {
        titleColorBefore = Color.parseColor(before);
        titleColorAfter = Color.parseColor(after);
        return this;
    }

    public BottomBar setTitleSize(int titleSize) {
        titleSizeInDp = titleSize;
        return this;
    }


    public BottomBar setIconWidth(int width) {
        iconWidth = width;
        return this;
    }

    public BottomBar setTitleIconMargin(int margin) {
        titleIconMargin = margin;
        return this;
    }

    public BottomBar setIconHeight(int height) {
        iconHeight = height;
        return this;
    }

    /**
     * The four per-item lists grow together, so index i means the same item in each; build() reads
     * them by that shared index.
     */
    public BottomBar addItem(Fragment fragment, String title, int iconResBefore, int iconResAfter) {
        fragmentList.add(fragment);
        titleList.add(title);
        iconResBeforeList.add(iconResBefore);
        iconResAfterList.add(iconResAfter);
        return this;
    }

    public BottomBar setFirstChecked(int firstChecked) {
        firstCheckedIndex = firstChecked;
        return this;
    }

    /**
     * 以上参数设置完毕，开始整合成View
     */
    public void build() {
        // Must run after every addItem call and after setContainer, because it captures the item
        // count and adds to containerId. The context must be an AppCompatActivity for the casts
        // below.
        itemCount = fragmentList.size();
        for (int i = 0; i < itemCount; i++) {
            Bitmap bitmapBefore = getBitmap(iconResBeforeList.get(i));
            iconBitmapBeforeList.add(bitmapBefore);
            Bitmap bitmapAfter = getBitmap(iconResAfterList.get(i));
            iconBitmapAfterList.add(bitmapAfter);
            Rect rect = new Rect();
            iconRectList.add(rect);
        }
        currentCheckedIndex = firstCheckedIndex;
        // Every Fragment is first added, then all are hidden in a second transaction, so
        // switchFragment only ever has to toggle visibility with hide and show.
        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            ft.add(containerId, fragment);
        }
        ft.commit();

        FragmentTransaction ft_ = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            ft_.hide(fragment);
        }
        ft_.commit();

        // Shows the first-checked item. For a ConversationFragment or MineFragment this still
        // depends on validateTourist, so the bar may start with nothing shown.
        switchFragment(currentCheckedIndex);
    }

    private Bitmap getBitmap(int resid) {
        // The icon resources must resolve to a BitmapDrawable, or this cast throws.
        BitmapDrawable bd = ((BitmapDrawable) context.getResources().getDrawable(resid, null));
        return bd.getBitmap();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry depends on the final width and height, so it is recomputed on every layout
        // rather than once in build().
        initParam();
    }

    private void initParam() {
        // Before build() there are no items, and dividing by zero below would throw.
        if (itemCount == 0) {
            return;
        }
        // Integer division leaves any remainder pixels unused at the right edge, for example a
        // width of 1081 with 4 items gives 270 per item.
        parentItemWidth = getWidth() / itemCount;

        int parentHeight = getHeight();
        int w = dp2px(iconWidth);
        int h = dp2px(iconHeight);
        // Half of the configured gap is used. With density 3 and the default 5 dp, 2.5 × 3 + 0.5 =
        // 8 px.
        int m = dp2px(titleIconMargin / 2.f);
        int s = dp2px(titleSizeInDp);

        paint.setTextSize(s);

        Rect rect = new Rect();
        // Only the first title's height is measured; it sets the vertical layout for all items.
        paint.getTextBounds(titleList.get(0), 0, titleList.get(0).length(), rect);
        // Centres the icon, half-gap and text block vertically. For example, height 150, icon 60,
        // gap 8 and text 28 give top_ = 27 and a baseline of 123, leaving 27 px below the text.
        int top_ = (parentHeight - h - m - rect.height()) / 2;
        titleBaseLine = parentHeight - top_;//标题绘制baseline的y值

        // Horizontal offset that centres the icon in its slot. With slot 270 and icon 60 it is
        // 105, so item 1 spans 375 to 435 and 435 is stored in positionList.
        int widthSecond = (parentItemWidth - w) / 2;
        positionList.clear();
        for (int i = 0; i < itemCount; i++) {
            int left = widthSecond + parentItemWidth * i;
            Rect rectImg = iconRectList.get(i);
            rectImg.left = left;
            rectImg.top = top_;
            rectImg.right = left + w;
            rectImg.bottom = top_ + h;
            positionList.add(i, rectImg.right);
        }

        titleXList.clear();
        for (int i = 0; i < itemCount; i++) {
            String item = titleList.get(i);
            paint.getTextBounds(item, 0, item.length(), rect);
            // Centres each title in its own slot using that title's measured width.
            titleXList.add((parentItemWidth - rect.width()) / 2 + parentItemWidth * i);
        }
    }

    {
        // Instance initializer, run before the constructor body, so titleXList exists before any
        // layout. target = -1 means no item is currently pressed.
        this.layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.titleXList = new ArrayList<>();
        this.target = -1;
    }

    // 将dp转换为px
    private int dp2px(float values) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 20 dp at density
        // 3 gives 60.5 and becomes 60.
        return (int) (values * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount == 0) return;
        paint.setAntiAlias(true);
        Bitmap bitmap;
        Rect drawRect;
        for (int i = 0; i < itemCount; i++) {
            if (i == currentCheckedIndex) {
                bitmap = iconBitmapAfterList.get(i);
            } else {
                bitmap = iconBitmapBeforeList.get(i);
            }
            drawRect = iconRectList.get(i);
            canvas.setDrawFilter(filter);
            // A null source rectangle draws the whole bitmap scaled into drawRect.
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        }

        paint.setAntiAlias(true);
        String text;
        for (int i = 0; i < itemCount; i++) {
            text = titleList.get(i);

            if (i == currentCheckedIndex) {
                paint.setColor(titleColorAfter);
            } else {
                paint.setColor(titleColorBefore);
            }
            canvas.drawText(text, titleXList.get(i), titleBaseLine, paint);
        }
    }

    LinearLayoutManager layoutManager;

    int target;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers which item the press started on; ACTION_UP compares against it.
                target = withinWhichArea((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // A release above the bar's top edge is ignored.
                if (event.getY() < 0) {
                    break;
                }
                int target_ = withinWhichArea((int) event.getX());
                // Acts only when the press and the release fall in the same item, so sliding to
                // another item cancels the tap.
                if (target == target_) {
                    MainActivity mainActivity = (MainActivity) context;
                    // 未登录
                    if (!PreferencesUtil.getBoolean(getContext(), "is_login")) {
                        // Without the stored login flag, the item at index 2 opens a prompt
                        // instead of switching. Its confirm button opens LoginActivity when
                        // UserManager's version is 0, and FaceLoginActivity otherwise.
                        if (target == 2) {
                            new SweetAlertDialog.Builder(mainActivity)
                                    .setTitle(mainActivity.getString(R.string.hint))
                                    .setMessage(mainActivity.getString(R.string.no_valid_login))
                                    .setCancelable(true)
                                    .setNegativeButton(mainActivity.getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                                    .setPositiveButton(mainActivity.getString(R.string.recognize_login), (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        // 账号登录
                                        if (UserManager.INSTANCE.getVersion() == 0) {
                                            mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                                            // 人脸识别登录
                                        } else {
                                            mainActivity.startActivity(new Intent(mainActivity, FaceLoginActivity.class));
                                        }
                                    })
                                    .show();
                        } else {
                            switchFragment(target);
                        }
                    } else {
                        switchFragment(target);
                    }
                }
                // Cleared after every release, so a stray UP without a DOWN cannot match a stale
                // index.
                target = -1;
                break;
            default:
                break;
        }
        // Returning true, including for ACTION_DOWN, keeps this view receiving the rest of the
        // gesture.
        return true;
    }

    private int withinWhichArea(int position) {
        // Maps x to a slot index and clamps the leftover-pixel strip to the last item. For
        // example, x = 1080 with slot 270 gives 4, which becomes 3 for 4 items.
        return Math.min(position / parentItemWidth, itemCount - 1);
    }

    //刷新需要刷新的fragment
    public void callFragmentRefresh() {
        // Every MineFragment in the bar is asked to reload; other fragments are left alone.
        for (Fragment f : fragmentList) {
            if (f instanceof MineFragment) {
                ((MineFragment) f).getMineResult();
            }
        }
    }


    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    protected void switchFragment(int index) {
        Fragment fragment = fragmentList.get(index);
        if (fragment == null) return;
        // 转到会话界面或是我的界面
        if (fragment.getClass() == ConversationFragment.class || fragment.getClass() == MineFragment.class) {
            if (UserManager.INSTANCE.validateTourist((BaseActivity) context)) {
                FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                //先隐藏当前的Fragment
                if (currentFragment != null) ft.hide(currentFragment).show(fragment);
                else ft.show(fragment);

                currentFragment = fragment;
                ft.commit();
                currentCheckedIndex = index;
                // Redraws so the new selected icon and title colour appear.
                invalidate();
            }
            // 转到其他界面
        } else {
            FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            //先隐藏当前的Fragment
            if (currentFragment != null) ft.hide(currentFragment).show(fragment);
            else ft.show(fragment);

            currentFragment = fragment;
            ft.commit();
            currentCheckedIndex = index;
            invalidate();
        }
    }

    /**
     * Switches to the first item whose fragment class matches exactly; does nothing if none
     * matches.
     */
    public void setTab(Class<?> currentFragment) {
        int pos = 0;
        for (Fragment fragment : fragmentList) {
            if (fragment.getClass() == currentFragment) {
                switchFragment(pos);
                return;
            }
            pos++;
        }
    }
}
