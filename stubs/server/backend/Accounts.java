/*
 * Part of the stand-in for the app's backend (see BackendServer): SMS login, tokens, the user,
 * friends and friend requests, reports and feedback, invitations, app version and constants.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static backend.BackendServer.Fail;
import static backend.BackendServer.RND;
import static backend.BackendServer.check;
import static backend.BackendServer.constant;
import static backend.BackendServer.data;
import static backend.BackendServer.found;
import static backend.BackendServer.hex;
import static backend.BackendServer.m;
import static backend.BackendServer.next;
import static backend.BackendServer.now;
import static backend.BackendServer.on;
import static backend.BackendServer.picture;
import static backend.BackendServer.rev;

class Accounts {
    static class User {
        int id;
        String phone, number, name, imId, imToken, school, type, avatar, inviter, invited;
        boolean gone;
        final Map<String, String> friends = new LinkedHashMap<>();
    }

    static class Apply {
        int id, status = 1;
        User from, to;
        String note;
    }

    static final Map<String, User> PHONES = new HashMap<>(), NUMBERS = new HashMap<>(), TOKENS = new HashMap<>();
    static final Map<String, String[]> SESSIONS = new HashMap<>();
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    static final List<Apply> APPLIES = new ArrayList<>();
    static final List<Object> REPORTS = new ArrayList<>(), FEEDBACKS = new ArrayList<>();
    static final Map<Integer, String> CARDS = new HashMap<>();
    static final Map<String, Long> ISSUED = new HashMap<>();
    static long clock;

    static User user(String number) {
        User u = NUMBERS.get(number);
        check(u != null && !u.gone, "该用户不存在");
        return u;
    }

    static Map<String, Object> info(User u, String token) {
        return m("id", u.id, "accessToken", token, "messageUserId", u.imId, "userName", u.name, "userNumber", u.number,
                "school", u.school, "schoolName", u.school == null ? null : constant("schoolEnum", u.school, ""),
                "profilePhotoAddress", u.avatar, "messageUserToken", u.imToken, "userAccountType", u.type);
    }

    static Map<String, Object> card(User u, User me) {
        return m("friendFlag", u == me ? 0 : me.friends.containsKey(u.number) ? 1 : 2, "friendNotes", me.friends.get(u.number),
                "messageUserId", u.imId, "profilePhotoAddress", u.avatar, "userNumber", u.number, "userName", u.name);
    }

    static String token(User u) {
        String t = hex(16);
        TOKENS.put(t, u);
        ISSUED.put(t, System.currentTimeMillis() + clock);
        return t;
    }

    /** An access token lives tokenLifetimeMinutes (data.json); after that only a refresh takes it. */
    static boolean expired(String token) {
        return System.currentTimeMillis() + clock - ISSUED.get(token) > data.get("tokenLifetimeMinutes").getAsLong() * 60000;
    }

    static void routes() {
        on("/getVerificationCode", r -> {
            String phone = r.need("phone", "手机号不能为空"), code = String.format("%06d", RND.nextInt(1000000)), sid = hex(12);
            SESSIONS.put(sid, new String[]{phone, code});
            CODES.put(phone, code);
            // The code is only printed here, with no SMS sent; a client or test reads it from this
            // output or through BackendServer.lastCode.
            System.out.println("[SMS] " + phone + " " + code);
            return sid;
        });
        on("/login", r -> {
            String[] s = SESSIONS.get(r.p.getOrDefault("sessionId", ""));
            check(s != null && s[0].equals(r.p.get("phone")) && s[1].equals(r.p.get("verificationCode")), "验证码错误或已失效");
            User u = PHONES.get(s[0]);
            if (u != null && u.gone) {
                throw new Fail(3200, "帐号已注销");
            }
            SESSIONS.remove(r.p.get("sessionId"));
            if (u == null) {
                u = new User();
                u.id = PHONES.size() + 1;
                u.phone = s[0];
                u.number = String.valueOf(10000000 + u.id);
                u.name = "用户" + s[0].substring(Math.max(0, s[0].length() - 4));
                u.imId = "u" + u.number;
                u.imToken = u.imId + "@im." + hex(16);
                u.type = data.getAsJsonArray("accountType3Phones").contains(new JsonPrimitive(s[0])) ? "3" : "1";
                u.avatar = picture(u.id);
                PHONES.put(u.phone, u);
                NUMBERS.put(u.number, u);
            }
            return info(u, token(u));
        });
        on("/logoff", r -> {
            r.me.gone = true;
            TOKENS.values().removeIf(u -> u == r.me);
            for (String f : r.me.friends.keySet()) {
                NUMBERS.get(f).friends.remove(r.me.number);
            }
            return null;
        });
        on("refreshAccessToken", r -> token(r.me));
        on("association/user/getCurrentUserInfo", r -> info(r.me, r.token));
        on("association/user/updateUserInfo", r -> {
            if (r.p.containsKey("userName")) {
                r.me.name = r.need("userName", "用户名不能为空");
            }
            if (r.p.containsKey("school")) {
                constant("schoolEnum", r.need("school", "学校名不能为空"), "学校不存在");
                r.me.school = r.p.get("school").trim();
            }
            return null;
        });
        on("association/user/uploadProfilePhoto", r -> r.me.avatar = r.file());
        on("association/user/listUserFunctionRole", r -> "3".equals(r.me.type)
                ? List.of("MY_DYNAMIC", "REPLY_ME", "DYNAMIC_AUDIT", "PROBLEM_FEEDBACK", "INVITATION_TO_CASH_BACK", "SETTING")
                : List.of("MY_DYNAMIC", "REPLY_ME", "PROBLEM_FEEDBACK", "INVITATION_TO_CASH_BACK", "SETTING"));

        on("association/friend/getUserBusinessCard", r -> {
            User u = NUMBERS.get(r.need("userNumber", "请输入用户号"));
            return u == null || u.gone ? null : card(u, r.me);
        });
        on("association/friend/listUserFriend", r -> {
            List<Object> list = new ArrayList<>();
            r.me.friends.forEach((number, notes) -> {
                Map<String, Object> c = card(NUMBERS.get(number), r.me);
                c.put("displayName", notes == null || notes.isEmpty() ? NUMBERS.get(number).name : notes);
                list.add(c);
            });
            return list;
        });
        on("association/friend/applyUserFriend", r -> {
            User to = user(r.need("friendUserNumber", "请选择用户"));
            check(to != r.me, "不能添加自己为好友");
            check(!r.me.friends.containsKey(to.number), "对方已经是您的好友");
            check(APPLIES.stream().noneMatch(a -> a.from == r.me && a.to == to && a.status == 1), "您已经发出了申请");
            Apply a = new Apply();
            a.id = next();
            a.from = r.me;
            a.to = to;
            a.note = r.p.get("applyNote");
            APPLIES.add(a);
            return null;
        });
        on("association/friend/listFriendApplyNotify", r -> {
            List<Object> list = new ArrayList<>();
            for (Apply a : rev(APPLIES)) {
                if (a.from == r.me || a.to == r.me) {
                    User other = a.from == r.me ? a.to : a.from;
                    list.add(m("id", a.id, "applyDirection", a.from == r.me ? 1 : 2, "status", a.status, "userName", other.name,
                            "userNumber", other.number, "profilePhotoAddress", other.avatar, "applyNote", a.note));
                }
            }
            return r.page(list);
        });
        on("association/friend/auditUserFriend", r -> {
            int id = r.num("applyLogId"), audit = r.num("auditStatus");
            Apply a = found(APPLIES.stream().filter(x -> x.id == id && x.to == r.me).findFirst().orElse(null), "申请不存在");
            check(a.status == 1, "该申请已处理");
            check(audit == 2 || audit == 3, "审核状态错误");
            check(!a.from.gone, "该用户不存在");
            a.status = audit;
            if (audit == 2) {
                a.from.friends.putIfAbsent(r.me.number, null);
                r.me.friends.putIfAbsent(a.from.number, null);
            }
            return null;
        });
        on("association/friend/updateUserFriendInfo", r -> {
            User u = user(r.need("userNumber", "请选择好友"));
            check(r.me.friends.containsKey(u.number), "对方不是您的好友");
            r.me.friends.put(u.number, r.need("friendNotes", "备注不能为空"));
            return null;
        });
        on("association/friend/deleteUserFriendInfo", r -> {
            User u = user(r.need("userNumber", "请选择好友"));
            check(r.me.friends.containsKey(u.number), "对方不是您的好友");
            r.me.friends.remove(u.number);
            u.friends.remove(r.me.number);
            return null;
        });

        on("association/customerService/feedbackReport", r -> {
            JsonObject c;
            try {
                c = JsonParser.parseString(r.need("feedbackContent", "举报内容不能为空")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "举报内容格式错误");
            }
            String type = text(c, "moduleType"), id = String.valueOf(text(c, "moduleId"));
            check("1".equals(type) ? NUMBERS.containsKey(id) && !NUMBERS.get(id).gone
                    : "2".equals(type) ? Groups.GROUPS.containsKey(id)
                    : "3".equals(type) ? Groups.DYNAMICS.containsKey(id) && !Groups.DYNAMICS.get(id).deleted
                    : "4".equals(type) && Leagues.TOPICS.containsKey(id) && !Leagues.TOPICS.get(id).deleted, "举报对象不存在");
            REPORTS.add(m("userNumber", r.me.number, "moduleType", type, "moduleId", id, "complaintType", text(c, "complaintType"),
                    "complaintContent", text(c, "complaintContent"), "createTime", now()));
            return null;
        });
        on("association/customerService/feedbackProblem", r -> {
            FEEDBACKS.add(m("userNumber", r.me.number, "feedbackContent", r.need("feedbackContent", "反馈内容不能为空"),
                    "pictures", r.files, "createTime", now()));
            return null;
        });

        on("association/appShare/saveUserAppShareRecord", r -> {
            User inviter = user(r.need("inviterUserNumber", "邀请人不能为空"));
            check(inviter != r.me && r.me.inviter == null, "您已经接受过邀请");
            r.me.inviter = inviter.number;
            r.me.invited = now();
            return null;
        });
        on("association/appShare/listUserAppShareAssistRecord", r -> r.page(PHONES.values().stream()
                .filter(u -> r.me.number.equals(u.inviter)).sorted(Comparator.comparing((User u) -> u.invited).reversed())
                .map(u -> m("userName", u.name, "profilePhotoAddress", u.avatar, "createTime", u.invited, "userNumber", u.number)).collect(Collectors.toList())));
        on("association/appShare/getShareRuleInfo", r -> m("status", now().compareTo(data.get("shareRuleEndTime").getAsString()) < 0 ? 1 : 2));
        on("association/appShare/getWeChatBusinessCard", r -> {
            int s = r.has("serialNumber") ? (r.num("serialNumber") + 1) % data.get("weChatCards").getAsInt() : 0;
            return m("weChatBusinessCardUrl", CARDS.computeIfAbsent(s, k -> picture(-1 - k)), "serialNumber", s);
        });

        on("appVersion/getAppVersionInfo", r -> {
            JsonObject v = data.getAsJsonObject("appVersion");
            boolean older = older(r.p.getOrDefault("appVersion", "0"), v.get("latestVersion").getAsString());
            return m("latestVersion", v.get("latestVersion").getAsString(), "appDownloadUrl", v.get("appDownloadUrl").getAsString(),
                    "appUpdateStatus", older ? v.get("appUpdateStatus").getAsInt() : 0, "versionPrompt", v.get("versionPrompt").getAsString());
        });
        on("appVersion/getPatchVersionInfo", r -> {
            String uuid = data.get("patchUuid").getAsString();
            return m("patchUpdateStatus", !uuid.isEmpty() && !uuid.equals(r.p.get("patchUuid")) ? 1 : 0, "patchUuid", uuid.isEmpty() ? null : uuid);
        });
        on("association/constant/listAllConstant", r -> data.get("constants"));
    }

    static String text(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean older(String version, String latest) {
        String[] a = version.replaceAll("[^0-9.]", "").split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
