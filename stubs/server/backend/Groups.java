/*
 * Part of the stand-in for the app's backend (see BackendServer): club groups (groupType 1) and
 * activity groups (groupType 2), members, join requests, follows, the activity square, and the
 * groups' dynamics with pictures, comments and replies.
 */
package backend;

import backend.Accounts.User;
import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Accounts.NUMBERS;
import static backend.BackendServer.TIME;
import static backend.BackendServer.check;
import static backend.BackendServer.found;
import static backend.BackendServer.m;
import static backend.BackendServer.newest;
import static backend.BackendServer.next;
import static backend.BackendServer.now;
import static backend.BackendServer.on;
import static backend.BackendServer.picture;
import static backend.BackendServer.rev;

class Groups {
    static class Group {
        String number, imId, name, intro, promote, school, avatar, time, location, club, owner;
        int type, interest, open;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> fans = new HashSet<>();
    }

    static class Member {
        int role;
        String notes, school;
    }

    static class Join {
        int id, status = 1;
        String user, group, note, school;
    }

    static class Dynamic {
        int id, open;
        String group, user, content, time;
        List<String> pics;
        boolean deleted;
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id;
        String user, at, content, time;
    }

    static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    static final List<Join> JOINS = new ArrayList<>();
    static final Map<String, Dynamic> DYNAMICS = new LinkedHashMap<>();
    static int groupSeq = 300000;

    static Group group(Req r) {
        return found(GROUPS.get(r.p.getOrDefault("groupNumber", "").trim()), "该群聊不存在");
    }

    static String role(Group g, User u) {
        Member x = g == null ? null : g.members.get(u.number);
        return x == null ? null : String.valueOf(x.role);
    }

    static Group owned(Req r) {
        Group g = group(r);
        if (!"2".equals(role(g, r.me))) {
            throw new Fail(403, "仅群主可以操作");
        }
        return g;
    }

    static Map<String, Object> row(Group g) {
        return m("groupName", g.name, "groupNumber", g.number, "groupType", g.type, "organizationLocation", g.school,
                "interestType", g.interest, "profilePhotoAddress", g.avatar, "introduction", g.intro, "promoteWord", g.promote,
                "activityTime", g.time, "activityLocation", g.location, "messageGroupId", g.imId);
    }

    static Map<String, Object> card(Group g, User me) {
        Map<String, Object> c = row(g);
        Group club = g.club == null ? null : GROUPS.get(g.club);
        Member mine = g.members.get(me.number);
        c.putAll(m("groupRole", role(g, me), "groupFollowCount", g.fans.size(), "groupFollowFlag", g.fans.contains(me.number) ? 1 : 0,
                "memberCount", g.members.size(), "memberNotes", mine == null ? null : mine.notes,
                "groupLeaderUserName", NUMBERS.get(g.owner).name, "groupLeaderUserNumber", g.owner, "openFlag", g.open,
                "associationGroupName", club == null ? null : club.name, "associationGroupNumber", g.club,
                "associationGroupRole", role(club, me)));
        return c;
    }

    /** Applies the group fields a create or update call sent; absent fields stay as they are. */
    static void set(Group g, Req r) {
        if (r.p.containsKey("groupName")) {
            g.name = r.need("groupName", "群名称不能为空");
        }
        if (r.p.containsKey("interestType")) {
            g.interest = r.interest();
        }
        if (r.p.containsKey("organizationLocation")) {
            g.school = r.school("organizationLocation");
        }
        if (r.p.containsKey("introduction")) {
            g.intro = r.p.get("introduction");
        }
        if (r.p.containsKey("promoteWord")) {
            g.promote = r.p.get("promoteWord");
        }
        if (r.p.containsKey("openFlag")) {
            g.open = "1".equals(r.p.get("openFlag")) ? 1 : 0;
        }
        if (r.p.containsKey("activityLocation")) {
            g.location = r.need("activityLocation", "活动地点不能为空");
        }
        if (r.p.containsKey("activityTime")) {
            try {
                g.time = LocalDateTime.parse(r.need("activityTime", "活动时间不能为空"), DateTimeFormatter.ofPattern("y-M-d H:m[:s]")).format(TIME);
            } catch (DateTimeParseException e) {
                throw new Fail(400, "活动时间格式错误");
            }
        }
    }

    static String create(Req r, int type) {
        r.need("groupName", type == 1 ? "社团名称不能为空" : "活动名称不能为空");
        r.need("organizationLocation", "组织地不能为空");
        r.need("interestType", "兴趣标签组织不能为空");
        if (type == 2) {
            r.need("activityLocation", "活动地点不能为空");
            r.need("activityTime", "活动时间不能为空");
        }
        Group g = new Group();
        g.type = type;
        g.number = String.valueOf(++groupSeq);
        g.imId = "g" + g.number;
        g.owner = r.me.number;
        g.open = 1;
        g.avatar = picture(groupSeq);
        set(g, r);
        if (type == 2 && r.has("associationGroupNumber")) {
            Group club = GROUPS.get(r.p.get("associationGroupNumber").trim());
            check(club != null && club.type == 1 && club.members.containsKey(r.me.number), "只能绑定您所在的社团群");
            g.club = club.number;
        }
        join(g, r.me.number, g.school).role = 2;
        GROUPS.put(g.number, g);
        return g.number;
    }

    static Member join(Group g, String number, String school) {
        Member x = new Member();
        x.role = 1;
        x.school = school;
        g.members.putIfAbsent(number, x);
        return g.members.get(number);
    }

    static Dynamic dynamic(Req r, String key) {
        Dynamic d = DYNAMICS.get(r.p.getOrDefault(key, "").trim());
        check(d != null && !d.deleted && GROUPS.containsKey(d.group), "动态不存在");
        return d;
    }

    static Comment comment(Req r) {
        Comment c = new Comment();
        c.content = r.need("commentContent", "您还未输入内容");
        c.at = r.has("atUserNumber") ? Accounts.user(r.p.get("atUserNumber").trim()).number : null;
        c.id = next();
        c.user = r.me.number;
        c.time = now();
        return c;
    }

    static Map<String, Object> comment(Comment c, User me) {
        User u = NUMBERS.get(c.user), at = c.at == null ? null : NUMBERS.get(c.at);
        return m("id", c.id, "userName", u.name, "userNumber", u.number, "profilePhotoAddress", u.avatar, "commentContent", c.content,
                "atUserName", at == null ? null : at.name, "atUserNumber", c.at, "atUserProfilePhotoAddress", at == null ? null : at.avatar,
                "createTime", c.time, "deleteDynamicPermission", c.user.equals(me.number) ? 1 : 0);
    }

    static boolean mayDelete(Dynamic d, User me) {
        return d.user.equals(me.number) || "2".equals(role(GROUPS.get(d.group), me));
    }

    static Map<String, Object> dynamic(Dynamic d, User me) {
        User u = NUMBERS.get(d.user);
        return m("id", d.id, "userName", u.name, "userNumber", u.number, "profilePhotoAddress", u.avatar, "dynamicContent", d.content,
                "createTime", d.time, "deleteDynamicPermission", mayDelete(d, me) ? 1 : 0, "dynamicPhotoAddressList", d.pics,
                "groupName", GROUPS.get(d.group).name, "commentInfoPageResult",
                m("total", d.comments.size(), "list", d.comments.stream().map(c -> comment(c, me)).collect(Collectors.toList())));
    }

    static void routes() {
        on("association/group/addAssociationGroupInfo", r -> create(r, 1));
        on("association/group/addActivityGroupInfo", r -> create(r, 2));
        on("association/group/updateAssociationGroupInfo", r -> {
            set(owned(r), r);
            return null;
        });
        on("association/group/updateActivityGroupInfo", r -> {
            set(owned(r), r);
            return null;
        });
        on("association/group/uploadProfilePhoto", r -> owned(r).avatar = r.file());
        on("association/group/getGroupBusinessCard", r -> card(group(r), r.me));
        on("association/group/listUserGroupInfo", r -> GROUPS.values().stream()
                .filter(g -> g.members.containsKey(r.me.number)).map(Groups::row).collect(Collectors.toList()));
        on("association/group/deleteGroupInfo", r -> {
            Group g = owned(r);
            GROUPS.remove(g.number);
            GROUPS.values().stream().filter(x -> g.number.equals(x.club)).forEach(x -> x.club = null);
            return null;
        });
        on("association/group/followGroup", r -> {
            Group g = group(r);
            if ("1".equals(r.p.get("followGroupStatus"))) {
                g.fans.add(r.me.number);
            } else {
                g.fans.remove(r.me.number);
            }
            return null;
        });
        on("association/group/disassociationGroup", r -> {
            Group g = group(r);
            check(g.club != null, "尚未绑定社团群");
            check("2".equals(role(g, r.me)) || "2".equals(role(GROUPS.get(g.club), r.me)), "仅群主可以解除绑定");
            g.club = null;
            return null;
        });
        on("association/group/listActivityGroupInfo", r -> {
            String club = r.need("associationGroupNumber", "社团群号不能为空");
            return r.page(rev(GROUPS.values()).stream().filter(g -> club.equals(g.club)).map(Groups::row).collect(Collectors.toList()));
        });
        on("association/group/listUserActivity", r -> {
            boolean done = "2".equals(r.p.get("activityStatus"));
            String now = now();
            Comparator<Group> byTime = Comparator.comparing(g -> g.time);
            return r.page(GROUPS.values().stream()
                    .filter(g -> g.type == 2 && g.members.containsKey(r.me.number) && g.time.compareTo(now) < 0 == done)
                    .sorted(done ? byTime.reversed() : byTime).map(Groups::row).collect(Collectors.toList()));
        });
        on("association/group/listGroupFollow", r -> r.page(rev(GROUPS.values()).stream()
                .filter(g -> g.fans.contains(r.me.number)).map(Groups::row).collect(Collectors.toList())));
        on("association/square/searchActivity", r -> {
            if (r.me.school == null) {
                throw new Fail(3001, "请先选择您的学校");
            }
            return r.page(rev(GROUPS.values()).stream().filter(g -> g.open == 1 && g.school.equals(r.me.school)
                    && r.wanted(g.interest, g.name, g.number, g.promote, g.intro)).map(Groups::row).collect(Collectors.toList()));
        });

        on("association/groupMember/listGroupMemberInfo", r -> {
            Group g = group(r);
            List<Object> list = new ArrayList<>();
            g.members.forEach((number, x) -> {
                User u = NUMBERS.get(number);
                list.add(m("userNumber", number, "school", x.school, "displayName", x.notes == null || x.notes.isEmpty() ? u.name : x.notes,
                        "profilePhotoAddress", u.avatar, "userName", u.name, "messageUserId", u.imId, "groupRole", x.role, "memberNotes", x.notes));
            });
            return r.page(list);
        });
        on("association/groupMember/applyGroupMember", r -> {
            Group g = group(r);
            check(!g.members.containsKey(r.me.number), "您已经是群成员");
            check(JOINS.stream().noneMatch(j -> j.status == 1 && j.group.equals(g.number) && j.user.equals(r.me.number)),
                    "您已提交过申请，请等待群主审核");
            Join j = new Join();
            j.school = r.has("school") ? r.school("school") : g.school;
            j.id = next();
            j.user = r.me.number;
            j.group = g.number;
            j.note = r.p.get("applyNote");
            JOINS.add(j);
            return null;
        });
        on("association/groupMember/listGroupApplyNotify", r -> {
            List<Object> list = new ArrayList<>();
            for (Join j : rev(JOINS)) {
                Group g = GROUPS.get(j.group);
                boolean mine = j.user.equals(r.me.number);
                if (g != null && (mine || g.owner.equals(r.me.number))) {
                    User u = NUMBERS.get(j.user);
                    list.add(m("id", j.id, "applyDirection", mine ? 1 : 2, "status", j.status, "userName", u.name, "userNumber", u.number,
                            "profilePhotoAddress", u.avatar, "applyNote", j.note, "groupName", g.name, "groupNumber", g.number,
                            "school", j.school, "groupProfilePhotoAddress", g.avatar));
                }
            }
            return r.page(list);
        });
        on("association/groupMember/auditGroupMember", r -> {
            int id = r.num("applyLogId"), audit = r.num("auditStatus");
            Join j = found(JOINS.stream().filter(x -> x.id == id).findFirst().orElse(null), "申请不存在");
            Group g = found(GROUPS.get(j.group), "该群聊不存在");
            check(g.owner.equals(r.me.number), "仅群主可以审核");
            check(j.status == 1, "该申请已处理");
            check(audit == 2 || audit == 3, "审核状态错误");
            j.status = audit;
            if (audit == 2) {
                join(g, j.user, j.school);
            }
            return null;
        });
        on("association/groupMember/joinActivityGroup", r -> {
            Group g = group(r);
            check(g.type == 2, "只能直接加入活动群");
            check(!g.members.containsKey(r.me.number), "您已经是群成员");
            check(g.club != null && role(GROUPS.get(g.club), r.me) != null, "请先申请加入该活动");
            join(g, r.me.number, g.school);
            return null;
        });
        on("association/groupMember/quitGroup", r -> {
            Group g = group(r);
            check(role(g, r.me) != null, "您不是群成员");
            check(!"2".equals(role(g, r.me)), "群主不能退出群聊，请解散群聊");
            g.members.remove(r.me.number);
            return null;
        });
        on("association/groupMember/kickOutGroup", r -> {
            Group g = owned(r);
            String number = r.need("memberNumber", "请选择成员");
            check(!number.equals(r.me.number), "不能把自己踢出群");
            check(g.members.remove(number) != null, "该用户不是群成员");
            return null;
        });
        on("association/groupMember/getGroupMemberBusinessCard", r -> {
            Group g = group(r);
            User u = Accounts.user(r.need("memberNumber", "请选择成员"));
            Member x = found(g.members.get(u.number), "该用户不是群成员");
            Map<String, Object> c = Accounts.card(u, r.me);
            String mine = role(g, r.me);
            c.putAll(m("memberNotes", x.notes, "groupNumber", g.number, "school", x.school, "groupRole", x.role,
                    "selfGroupRole", mine == null ? 0 : Integer.parseInt(mine)));
            return c;
        });
        on("association/groupMember/updateGroupMemberInfo", r -> {
            Member x = found(group(r).members.get(r.me.number), "您不是群成员");
            x.notes = r.need("memberNotes", "群昵称不能为空");
            return null;
        });

        on("association/groupDynamic/addGroupDynamic", r -> {
            Group g = group(r);
            check(g.members.containsKey(r.me.number), "加入群聊后才可以发布动态");
            Dynamic d = new Dynamic();
            d.content = r.need("dynamicContent", "您还未输入内容");
            d.id = next();
            d.group = g.number;
            d.user = r.me.number;
            d.open = "1".equals(r.p.get("openFlag")) ? 1 : 0;
            d.pics = r.files;
            d.time = now();
            DYNAMICS.put(String.valueOf(d.id), d);
            return null;
        });
        on("association/groupDynamic/listGroupDynamic", r -> {
            Group g = group(r);
            boolean member = g.members.containsKey(r.me.number);
            return r.page(rev(DYNAMICS.values()).stream().filter(d -> !d.deleted && d.group.equals(g.number) && (member || d.open == 1))
                    .map(d -> dynamic(d, r.me)).collect(Collectors.toList()));
        });
        on("association/groupDynamic/getGroupDynamic", r -> dynamic(dynamic(r, "id"), r.me));
        on("association/groupDynamic/deleteGroupDynamic", r -> {
            Dynamic d = dynamic(r, "id");
            check(mayDelete(d, r.me), "您无权删除该动态");
            d.deleted = true;
            return null;
        });
        on("association/groupDynamic/addGroupDynamicComment", r -> {
            dynamic(r, "groupDynamicId").comments.add(comment(r));
            return null;
        });
        on("association/groupDynamic/listGroupDynamicComment", r -> r.page(dynamic(r, "groupDynamicId").comments.stream().map(c -> {
            Map<String, Object> x = comment(c, r.me);
            x.put("discussContent", c.content);
            x.put("commentInfoPageResult", m("total", 0, "list", List.of()));
            return x;
        }).collect(Collectors.toList())));
        on("association/groupDynamic/listUserGroupDynamic", r -> r.page(rev(DYNAMICS.values()).stream()
                .filter(d -> !d.deleted && d.user.equals(r.me.number) && GROUPS.containsKey(d.group)).map(d -> dynamic(d, r.me)).collect(Collectors.toList())));
        on("association/groupDynamic/listGroupDynamicReply", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Dynamic d : DYNAMICS.values()) {
                for (Comment c : d.deleted || !GROUPS.containsKey(d.group) ? List.<Comment>of() : d.comments) {
                    if (!c.user.equals(r.me.number) && (d.user.equals(r.me.number) || r.me.number.equals(c.at))) {
                        User u = NUMBERS.get(c.user);
                        list.add(m("id", c.id, "groupName", GROUPS.get(d.group).name, "replyUserName", u.name, "replyContent", c.content,
                                "replyProfilePhotoAddress", u.avatar, "createTime", c.time, "dynamicContent", d.content,
                                "dynamicPhotoAddressList", d.pics, "groupDynamicId", d.id));
                    }
                }
            }
            return r.page(newest(list));
        });
    }
}
