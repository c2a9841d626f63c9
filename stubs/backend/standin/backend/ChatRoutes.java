// Stand-in for the app's backend: the endpoints of the chat and messages area, each answer
// computed from the request and from the server's state (see BackendStandIn).
// - friends: one row per side ({userId, friendId, notes}), so each side keeps its own note;
// - friendRequests: {id, from, to, read, state} (state 0 waiting, 1 accepted, 2 refused);
// - transfers: chat transfers; the money leaves the sender when sent and reaches the receiver when
//   received (state 1), or goes back to the sender when returned (state 2);
// - systemMessages, notices, invites (the invitation sms sent to phone contacts).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class ChatRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    ChatRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // Friends of the signed-in user, with the note they gave each.
        backend.route("GET", "/user/app/friend/myFriendList", r -> {
            String me = id(backend.user(r));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : rows("friends")) {
                if (f.get("userId").getAsString().equals(me)) list.add(asFriend(r, shared.userById(f.get("friendId").getAsString()), me));
            }
            return list;
        });

        // A user by phone number, or the signed-in user's friends whose name, note or phone holds the word
        // (an empty word: all of them); none found is an error the app shows.
        backend.route("GET", "/user/app/friend/searchFriendList", r -> {
            String me = id(backend.user(r));
            String word = r.param("mobile", "").trim();
            List<JsonObject> list = new ArrayList<>();
            JsonObject byPhone = shared.userByPhone(word);
            if (byPhone != null) {
                list.add(asFriend(r, byPhone, me));
            } else {
                for (JsonObject f : rows("friends")) {
                    if (!f.get("userId").getAsString().equals(me)) continue;
                    JsonObject friend = asFriend(r, shared.userById(f.get("friendId").getAsString()), me);
                    String text = friend.get("nickName").getAsString() + " " + friend.get("friendNotes").getAsString() + " " + friend.get("mobile").getAsString();
                    if (text.contains(word)) list.add(friend);
                }
            }
            if (list.isEmpty()) throw new Failure(1, r.english() ? "User not found" : "用户不存在");
            return list;
        });

        // A friend request to the user with this phone number.
        backend.route("GET", "/user/app/friend/addFriend", r -> {
            String me = id(backend.user(r));
            JsonObject target = shared.userByPhone(r.param("mobile", ""));
            if (target == null) throw new Failure(1, r.english() ? "User not found" : "用户不存在");
            if (id(target).equals(me)) throw new Failure(1, r.english() ? "You cannot add yourself" : "不能添加自己为好友");
            if (friendRow(me, id(target)) != null) throw new Failure(1, r.english() ? "Already friends" : "你们已经是好友");
            if (waiting(me, id(target))) return null; // the request sent before still waits: no second one
            JsonObject request = new JsonObject();
            request.addProperty("id", backend.nextId("friendRequests"));
            request.addProperty("from", me);
            request.addProperty("to", id(target));
            request.addProperty("read", false);
            request.addProperty("state", 0);
            backend.table("friendRequests").add(request);
            return null;
        });

        // The requests made to the signed-in user, newest first: the asking user, the request id and its state.
        backend.route("GET", "/user/app/friend/applyFriendList", r -> {
            String me = id(backend.user(r));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : rows("friendRequests")) {
                if (!q.get("to").getAsString().equals(me)) continue;
                JsonObject from = asFriend(r, shared.userById(q.get("from").getAsString()), me);
                from.addProperty("applyFriendId", q.get("id").getAsString());
                from.addProperty("applyState", q.get("state").getAsInt());
                list.add(0, from);
            }
            return list;
        });

        // Accepts (status 1) or refuses a request made to the signed-in user; accepting makes both friends.
        backend.route("GET", "/user/app/friend/friendCheck", r -> {
            String me = id(backend.user(r));
            JsonObject request = null;
            for (JsonObject q : rows("friendRequests")) {
                if (q.get("id").getAsString().equals(r.param("applyFriendId", "")) && q.get("to").getAsString().equals(me)) request = q;
            }
            if (request == null || request.get("state").getAsInt() != 0) throw new Failure(1, r.english() ? "No such request" : "申请不存在");
            boolean accept = "1".equals(r.param("status", ""));
            request.addProperty("state", accept ? 1 : 2);
            request.addProperty("read", true);
            String from = request.get("from").getAsString();
            if (accept && friendRow(me, from) == null) {
                addFriendRow(me, from);
                addFriendRow(from, me);
            }
            return null;
        });

        // The requests to the signed-in user are read.
        backend.route("GET", "/user/app/friend/updateFriendRead", r -> {
            String me = id(backend.user(r));
            for (JsonObject q : rows("friendRequests")) {
                if (q.get("to").getAsString().equals(me)) q.addProperty("read", true);
            }
            return null;
        });

        // Ends the friendship on both sides.
        backend.route("GET", "/user/app/friend/deleteCheck", r -> {
            String me = id(backend.user(r));
            String other = r.param("friendId", "");
            if (friendRow(me, other) == null) throw new Failure(1, r.english() ? "Not your friend" : "对方不是你的好友");
            for (Iterator<JsonElement> it = backend.table("friends").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                String a = f.get("userId").getAsString(), b = f.get("friendId").getAsString();
                if (a.equals(me) && b.equals(other) || a.equals(other) && b.equals(me)) it.remove();
            }
            return null;
        });

        // The signed-in user's note for a friend.
        backend.route("POST", "/user/app/friend/updateFriendNotes", r -> {
            JsonObject row = friendRow(id(backend.user(r)), r.param("friendId", ""));
            if (row == null) throw new Failure(1, r.english() ? "Not your friend" : "对方不是你的好友");
            row.addProperty("notes", r.param("friendNotes", ""));
            return null;
        });

        // A chat partner's nickname and the signed-in user's note for them, with the signed-in user's star coins.
        backend.route("GET", "/user/app/friend/selectFriendNickName", r -> {
            JsonObject user = backend.user(r);
            JsonObject other = shared.userById(r.param("friendId", ""));
            if (other == null) throw new Failure(1, r.english() ? "User not found" : "用户不存在");
            JsonObject row = friendRow(id(user), id(other));
            JsonObject answer = new JsonObject();
            answer.addProperty("friendNickName", other.get("nickName").getAsString());
            answer.addProperty("friendNotes", row == null ? "" : row.get("notes").getAsString());
            answer.add("usableMoney", user.getAsJsonObject("wallet").get("yusableMoney"));
            return answer;
        });

        // Phone contacts by number (comma separated): those who use the app, 1 when already a friend, 2 while
        // the user's request to them waits, else 0 (the app offers 添加).
        backend.route("POST", "/api/user/mobiletx", r -> {
            String me = id(backend.user(r));
            List<JsonObject> list = new ArrayList<>();
            for (String phone : r.param("mobile", "").split(",")) {
                JsonObject user = shared.userByPhone(phone.trim());
                if (user == null || id(user).equals(me)) continue;
                JsonObject item = new JsonObject();
                item.add("avatar", user.get("avatar"));
                item.add("nickname", user.get("nickName"));
                item.add("mobile", user.get("mobile"));
                item.addProperty("status", friendRow(me, id(user)) != null ? 1 : waiting(me, id(user)) ? 2 : 0);
                list.add(item);
            }
            return list;
        });

        // A code or message by sms to the phone; type 6 is the invitation to the app, also recorded.
        backend.route("POST", "/api/other/captcha", r -> {
            String phone = r.param("mobile", "");
            if (phone.isEmpty()) throw new Failure(1, r.english() ? "Enter the phone number" : "请输入手机号");
            backend.sendSms(phone);
            if ("6".equals(r.param("type", ""))) {
                JsonObject invite = new JsonObject();
                invite.addProperty("mobile", phone);
                invite.addProperty("area", r.param("area", ""));
                backend.table("invites").add(invite);
            }
            return null;
        });

        // A transfer to a friend in chat: checks the trade password, takes the star coins, keeps the transfer.
        backend.route("POST", "/user/app/personal/chatUserTransfer", r -> {
            JsonObject user = backend.user(r);
            String target = r.param("targetId", "");
            if (friendRow(id(user), target) == null) throw new Failure(1, r.english() ? "Not your friend" : "对方不是你的好友");
            double money = Double.parseDouble(r.param("money", "0"));
            if (money <= 0) throw new Failure(1, r.english() ? "Enter the amount" : "请输入金额");
            Routes.checkDealPassword(user, r.param("dealPassword", null));
            shared.changeStarCoins(user, -money, "聊天转账");
            JsonObject transfer = new JsonObject();
            transfer.addProperty("id", String.valueOf(backend.nextId("transfers")));
            transfer.addProperty("userId", id(user));
            transfer.addProperty("targetId", target);
            transfer.addProperty("money", money);
            transfer.addProperty("collectionState", 0);
            transfer.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            transfer.addProperty("transferTime", transfer.get("createTime").getAsString());
            transfer.addProperty("collectionTime", "");
            transfer.addProperty("refundTime", "");
            transfer.addProperty("transferExplain", r.param("transferExplain", ""));
            backend.table("transfers").add(transfer);
            return transfer;
        });

        // A transfer's state, for its sender or receiver.
        backend.route("GET", "/user/app/personal/getChatTransferInfo/{id}", r -> transfer(r, backend.user(r), false));

        // The receiver takes the transfer (type 1) or sends it back (type 2), once.
        backend.route("GET", "/user/app/personal/ChatConfirmReceipt/{id}/{type}", r -> {
            JsonObject transfer = transfer(r, backend.user(r), true);
            if (transfer.get("collectionState").getAsInt() != 0) throw new Failure(1, r.english() ? "The transfer was handled" : "该转账已处理");
            double money = transfer.get("money").getAsDouble();
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            if ("1".equals(r.param("type", ""))) {
                shared.changeStarCoins(shared.userById(transfer.get("targetId").getAsString()), money, "聊天转账收款");
                transfer.addProperty("collectionState", 1);
                transfer.addProperty("collectionTime", now);
            } else if ("2".equals(r.param("type", ""))) {
                shared.changeStarCoins(shared.userById(transfer.get("userId").getAsString()), money, "聊天转账退回");
                transfer.addProperty("collectionState", 2);
                transfer.addProperty("refundTime", now);
            } else {
                throw new Failure(1, "type");
            }
            return null;
        });

        // System messages of the signed-in user, newest first, a page at a time, in the request's language.
        backend.route("POST", "/api/user/system_messages", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : rows("systemMessages")) {
                if (m.get("userId").getAsString().equals(id(backend.user(r)))) mine.add(0, Routes.localized(m, r, "content"));
            }
            JsonObject pages = new JsonObject();
            pages.addProperty("data_total", mine.size());
            JsonObject answer = new JsonObject();
            answer.add("list", BackendStandIn.gson().toJsonTree(Routes.page(mine, r.intParam("page", 1), r.intParam("page_size", 10))));
            answer.add("pages", pages);
            return answer;
        });

        // The signed-in user's unread system messages: how many; type 1 also marks them read.
        backend.route("POST", "/unread", r -> {
            int count = 0;
            for (JsonObject m : rows("systemMessages")) {
                if (!m.get("userId").getAsString().equals(id(backend.user(r))) || m.get("read").getAsBoolean()) continue;
                count++;
                if ("1".equals(r.param("type", ""))) m.addProperty("read", true);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("num", count);
            return answer;
        });

        // Notices of the signed-in user, of one type and viewed state, newest first, ten a page.
        backend.route("POST", "/user/app/message/getList", r -> {
            String me = id(backend.user(r));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : rows("notices")) {
                if (n.get("userId").getAsString().equals(me)
                        && n.get("noticeType").getAsString().equals(r.param("noticeType", n.get("noticeType").getAsString()))
                        && n.get("isViewed").getAsString().equals(r.param("isViewed", n.get("isViewed").getAsString()))) {
                    rows.add(0, Routes.localized(n, r, "title", "content"));
                }
            }
            int size = r.intParam("limit", 10);
            int page = r.intParam("page", 1);
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            JsonObject answer = new JsonObject();
            answer.addProperty("isFirstPage", page == 1);
            answer.addProperty("isLastPage", page >= pages);
            answer.addProperty("pageNum", page);
            answer.addProperty("pageSize", size);
            answer.addProperty("pages", pages);
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, page, size)));
            answer.addProperty("total", rows.size());
            return answer;
        });
    }

    /** The user as a friend row of the app (IMFriend): applyState 1 when a friend of me, with my note. */
    private JsonObject asFriend(Request r, JsonObject user, String me) {
        JsonObject row = friendRow(me, id(user));
        JsonObject friend = new JsonObject();
        friend.add("avatar", user.get("avatar"));
        friend.addProperty("id", id(user));
        friend.add("nickName", user.get("nickName"));
        friend.add("area", user.get("area"));
        friend.add("mobile", user.get("mobile"));
        friend.addProperty("applyState", row == null ? 0 : 1);
        friend.addProperty("rongToken", id(user));
        friend.addProperty("type", 1);
        friend.addProperty("friendNotes", row == null ? "" : row.get("notes").getAsString());
        return friend;
    }

    /** The transfer the path names, which the user sent or, when receiving, was sent. */
    private JsonObject transfer(Request r, JsonObject user, boolean receiving) {
        for (JsonObject t : rows("transfers")) {
            if (!t.get("id").getAsString().equals(r.param("id", ""))) continue;
            boolean receiver = t.get("targetId").getAsString().equals(id(user));
            if (receiver || !receiving && t.get("userId").getAsString().equals(id(user))) return t;
        }
        throw new Failure(1, r.english() ? "No such transfer" : "转账不存在");
    }

    /** Whether a request from the one user to the other waits for an answer. */
    private boolean waiting(String from, String to) {
        for (JsonObject q : rows("friendRequests")) {
            if (q.get("from").getAsString().equals(from) && q.get("to").getAsString().equals(to) && q.get("state").getAsInt() == 0) return true;
        }
        return false;
    }

    private JsonObject friendRow(String userId, String friendId) {
        for (JsonObject f : rows("friends")) {
            if (f.get("userId").getAsString().equals(userId) && f.get("friendId").getAsString().equals(friendId)) return f;
        }
        return null;
    }

    private void addFriendRow(String userId, String friendId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("friendId", friendId);
        row.addProperty("notes", "");
        backend.table("friends").add(row);
    }

    private List<JsonObject> rows(String table) {
        if (!backend.state.has(table)) backend.state.add(table, new JsonArray());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table(table)) list.add(e.getAsJsonObject());
        return list;
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }
}
