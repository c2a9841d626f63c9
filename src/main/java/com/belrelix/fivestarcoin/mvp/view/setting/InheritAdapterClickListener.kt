/*
 * Handles taps inside InheritActivity's photo grid, acting on the activity's adapterList directly.
 * A tap on the add tile is refused once the list holds six entries (the add tile plus five
 * photos). Below that, it opens the gallery for the remaining slots, or first requests camera and
 * storage permission through PermissionManager, with InheritAdapterPermissionCallback taking over
 * afterwards. A close tap removes that entry and refreshes the adapter.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.Manifest
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.utils.PermissionManager

internal class InheritAdapterClickListener(val activity: InheritActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?,
        view: View?,
        position: Int
    ) {
        when (view?.id) {
            R.id.llAdd -> {
                if (activity.adapterList.size >= 6) {
                    activity.toast(String.format(activity.getString(R.string.pic_select_max_number), 5))
                } else {
                    if (!PermissionManager.isGranted(
                            Manifest.permission.CAMERA,
                            Manifest.permission_group.STORAGE
                        )
                    ) {
                        // Maps each requested group key to the explanation text passed to
                        // PermissionManager; the same keys are then given as the groups to
                        // request.
                        val permissionInfoMap: MutableMap<String, String> =
                            HashMap()
                        permissionInfoMap["MDroidS.permission-group.CAMERA"] =
                            activity.getString(R.string.camera_gallery)
                        permissionInfoMap["MDroidS.permission-group.STORAGE"] =
                            activity.getString(R.string.storage_gallery)
                        PermissionManager.permission(
                            activity,
                            permissionInfoMap,
                            InheritAdapterPermissionCallback(
                                this
                            ),
                            "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE"
                        )
                    } else {
                        // With the add tile counted, 6 - size is the number of photos still
                        // allowed: the add tile plus two photos gives size 3, so up to 3 more may
                        // be picked.
                        activity.openGallery(6 - activity.adapterList.size)
                    }
                }
            }
            R.id.rlClose -> {
                // position is the adapter index, which lines up with adapterList because the
                // adapter was filled from that list with replaceData.
                activity.adapterList.removeAt(position)
                activity.mAdapter.replaceData(activity.adapterList)
            }
        }
    }
}
