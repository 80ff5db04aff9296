/*
 * Part of the stand-in for the app's backend (see BackendServer): associations ("league") with
 * follows, membership, topics, discussions and replies; activity materials; the content audit.
 */
package backend;

import backend.Accounts.User;
import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Groups.Comment;
import backend.Groups.Dynamic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Accounts.NUMBERS;
import static backend.BackendServer.check;
import static backend.BackendServer.found;
import static backend.BackendServer.m;
import static backend.BackendServer.newest;
import static backend.BackendServer.next;
import static backend.BackendServer.now;
import static backend.BackendServer.on;
import static backend.BackendServer.picture;
import static backend.BackendServer.rev;
import static backend.Groups.DYNAMICS;

class Leagues {
    static class League {
        int id, interest;
        String name, intro, school, avatar;
        final Set<String> members = new HashSet<>(), fans = new HashSet<>();
    }

    static class Topic {
        int id, league, open;
        String user, title, content, time;
        List<String> pics;
        boolean deleted;
    }

    static class Discuss {
        int id, topic;
        String user, content, time;
        final List<Comment> comments = new ArrayList<>();
    }

    static class Material {
        int id, interest;
        String name, intro, rules, terms, tutorials, avatar;
    }

    static final Map<String, League> LEAGUES = new LinkedHashMap<>();
    static final Map<String, Topic> TOPICS = new LinkedHashMap<>();
    static final Map<String, Discuss> DISCUSSES = new LinkedHashMap<>();
    static final Map<String, Material> MATERIALS = new LinkedHashMap<>();

    static void admin(Req r) {
        if (!"3".equals(r.me.type)) {
            throw new Fail(403, "您没有该操作的权限");
        }
    }

    static League league(Req r, String key) {
        return found(LEAGUES.get(r.p.getOrDefault(key, "").trim()), "协会不存在");
    }

    static Topic topic(Req r, String key) {
        Topic t = TOPICS.get(r.p.getOrDefault(key, "").trim());
        check(t != null && !t.deleted && LEAGUES.containsKey(String.valueOf(t.league)), "话题不存在");
        return t;
    }

    static Material material(Req r) {
        return found(MATERIALS.get(r.p.getOrDefault("id", "").trim()), "素材不存在");
    }

    static Map<String, Object> row(League l) {
        return m("id", l.id, "leagueName", l.name, "interestType", l.interest, "introduction", l.intro,
                "profilePhotoAddress", l.avatar, "organizationLocation", l.school);
    }

    static void set(League l, Req r) {
        l.name = r.need("leagueName", "协会名称不能为空");
        l.interest = r.interest();
        l.school = r.school("organizationLocation");
        l.intro = r.need("introduction", "协会介绍不能为空");
    }

    static Map<String, Object> topic(Topic t, User me) {
        User u = NUMBERS.get(t.user);
        return m("id", t.id, "userName", u.name, "userNumber", u.number, "profilePhotoAddress", u.avatar, "topicTitle", t.title,
                "topicContent", t.content, "createTime", t.time, "topicPhotoAddressList", t.pics,
                "topicDiscussCount", String.valueOf(DISCUSSES.values().stream().filter(d -> d.topic == t.id).count()),
                "deleteDynamicPermission", t.user.equals(me.number) || "3".equals(me.type) ? 1 : 0,
                "leagueName", LEAGUES.get(String.valueOf(t.league)).name);
    }

    static void set(Material x, Req r) {
        x.name = r.need("activityMaterialName", "活动素材名称不能为空");
        x.interest = r.interest();
        x.rules = r.need("activityRules", "素材规则不能为空");
        x.intro = r.need("introduction", "素材简介不能为空");
        x.terms = r.p.get("relatedTerms");
        x.tutorials = r.p.get("relatedTutorials");
    }

    static Map<String, Object> row(Material x) {
        return m("id", x.id, "activityMaterialName", x.name, "interestType", x.interest, "introduction", x.intro,
                "profilePhotoAddress", x.avatar, "activityRules", x.rules, "relatedTerms", x.terms, "relatedTutorials", x.tutorials);
    }

    static void routes() {
        on("association/league/addLeagueInfo", r -> {
            admin(r);
            League l = new League();
            set(l, r);
            l.id = next();
            l.avatar = picture(l.id);
            l.members.add(r.me.number);
            LEAGUES.put(String.valueOf(l.id), l);
            return null;
        });
        on("association/league/updateLeagueInfo", r -> {
            admin(r);
            set(league(r, "id"), r);
            return null;
        });
        on("association/league/deleteLeagueInfo", r -> {
            admin(r);
            LEAGUES.remove(String.valueOf(league(r, "id").id));
            return null;
        });
        on("association/league/uploadProfilePhoto", r -> {
            admin(r);
            return league(r, "id").avatar = r.file();
        });
        on("association/league/getLeagueBusinessCard", r -> {
            League l = league(r, "id");
            Map<String, Object> c = row(l);
            c.putAll(m("organizationLocation", Integer.valueOf(l.school), "memberCount", l.members.size(),
                    "leagueFollowFlag", l.fans.contains(r.me.number) ? 1 : 0, "leagueFollowCount", l.fans.size(),
                    "leagueMemberFlag", l.members.contains(r.me.number) ? 1 : 0,
                    "leagueTopicCount", TOPICS.values().stream().filter(t -> !t.deleted && t.league == l.id).count()));
            return c;
        });
        on("association/league/followLeague", r -> {
            League l = league(r, "id");
            if ("1".equals(r.p.get("followLeagueStatus"))) {
                l.fans.add(r.me.number);
            } else {
                l.fans.remove(r.me.number);
            }
            return null;
        });
        on("association/leagueMember/joinLeague", r -> {
            check(league(r, "id").members.add(r.me.number), "您已经是协会成员");
            return null;
        });
        on("association/leagueMember/quitLeague", r -> {
            check(league(r, "id").members.remove(r.me.number), "您不是协会成员");
            return null;
        });
        on("association/league/listUserLeague", r -> LEAGUES.values().stream()
                .filter(l -> l.members.contains(r.me.number)).map(Leagues::row).collect(Collectors.toList()));
        on("association/league/listLeagueFollow", r -> r.page(rev(LEAGUES.values()).stream()
                .filter(l -> l.fans.contains(r.me.number)).map(Leagues::row).collect(Collectors.toList())));
        on("association/square/searchLeague", r -> {
            if (r.me.school == null) {
                throw new Fail(3001, "请先选择您的学校");
            }
            return r.page(rev(LEAGUES.values()).stream().filter(l -> l.school.equals(r.me.school) && r.wanted(l.interest, l.name, l.intro))
                    .map(Leagues::row).collect(Collectors.toList()));
        });

        on("association/league/addLeagueTopic", r -> {
            League l = league(r, "leagueId");
            check(l.members.contains(r.me.number), "加入协会才可以发布");
            Topic t = new Topic();
            t.title = r.need("topicTitle", "话题标题不能为空");
            t.content = r.need("topicContent", "话题内容不能为空");
            t.id = next();
            t.league = l.id;
            t.user = r.me.number;
            t.open = "1".equals(r.p.get("openFlag")) ? 1 : 0;
            t.pics = r.files;
            t.time = now();
            TOPICS.put(String.valueOf(t.id), t);
            return null;
        });
        on("association/league/listLeagueTopic", r -> {
            League l = league(r, "leagueId");
            return r.page(rev(TOPICS.values()).stream()
                    .filter(t -> !t.deleted && t.league == l.id && (t.open == 1 || l.members.contains(r.me.number)))
                    .map(t -> topic(t, r.me)).collect(Collectors.toList()));
        });
        on("association/league/getLeagueTopicInfo", r -> {
            Topic t = topic(r, "id");
            check(t.open == 1 || LEAGUES.get(String.valueOf(t.league)).members.contains(r.me.number), "您还不是协会成员，请先加入协会");
            return topic(t, r.me);
        });
        on("association/league/deleteLeagueTopic", r -> {
            Topic t = topic(r, "id");
            check(t.user.equals(r.me.number) || "3".equals(r.me.type), "您无权删除该话题");
            t.deleted = true;
            return null;
        });
        on("association/league/listUserLeagueTopic", r -> r.page(rev(TOPICS.values()).stream()
                .filter(t -> !t.deleted && t.user.equals(r.me.number) && LEAGUES.containsKey(String.valueOf(t.league)))
                .map(t -> topic(t, r.me)).collect(Collectors.toList())));
        on("association/league/addLeagueDiscuss", r -> {
            Topic t = topic(r, "leagueTopicId");
            check(LEAGUES.get(String.valueOf(t.league)).members.contains(r.me.number), "加入协会才可以评论");
            Discuss d = new Discuss();
            d.content = r.need("leagueDiscussContent", "您还未输入内容");
            d.id = next();
            d.topic = t.id;
            d.user = r.me.number;
            d.time = now();
            DISCUSSES.put(String.valueOf(d.id), d);
            return null;
        });
        on("association/league/listLeagueDiscuss", r -> {
            Topic t = topic(r, "leagueTopicId");
            return r.page(rev(DISCUSSES.values()).stream().filter(d -> d.topic == t.id).map(d -> {
                User u = NUMBERS.get(d.user);
                return m("id", d.id, "userName", u.name, "userNumber", u.number, "profilePhotoAddress", u.avatar, "discussContent", d.content,
                        "createTime", d.time, "deleteDynamicPermission", d.user.equals(r.me.number) ? 1 : 0, "discussPhotoAddressList", List.of(),
                        "commentInfoPageResult", m("total", d.comments.size(), "list", d.comments.stream().map(c -> Groups.comment(c, r.me)).collect(Collectors.toList())));
            }).collect(Collectors.toList()));
        });
        on("association/league/addLeagueComment", r -> {
            Discuss d = found(DISCUSSES.get(r.p.getOrDefault("discussId", "").trim()), "评论不存在");
            check(!TOPICS.get(String.valueOf(d.topic)).deleted, "话题不存在");
            d.comments.add(Groups.comment(r));
            return null;
        });
        on("association/league/listLeagueComment", r -> r.page(found(DISCUSSES.get(r.p.getOrDefault("discussId", "").trim()), "评论不存在")
                .comments.stream().map(c -> Groups.comment(c, r.me)).collect(Collectors.toList())));
        on("association/league/listLeagueDynamicReply", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String me = r.me.number;
            for (Discuss d : DISCUSSES.values()) {
                Topic t = TOPICS.get(String.valueOf(d.topic));
                if (t.deleted || !LEAGUES.containsKey(String.valueOf(t.league))) {
                    continue;
                }
                if (!d.user.equals(me) && t.user.equals(me)) {
                    list.add(reply(t, d.id, d.user, d.content, d.time));
                }
                for (Comment c : d.comments) {
                    if (!c.user.equals(me) && (t.user.equals(me) || d.user.equals(me) || me.equals(c.at))) {
                        list.add(reply(t, c.id, c.user, c.content, c.time));
                    }
                }
            }
            return r.page(newest(list));
        });

        on("association/activityMaterial/addActivityMaterial", r -> {
            admin(r);
            Material x = new Material();
            set(x, r);
            x.id = next();
            x.avatar = picture(x.id);
            MATERIALS.put(String.valueOf(x.id), x);
            return null;
        });
        on("association/activityMaterial/updateActivityMaterial", r -> {
            admin(r);
            set(material(r), r);
            return null;
        });
        on("association/activityMaterial/deleteActivityMaterial", r -> {
            admin(r);
            MATERIALS.remove(String.valueOf(material(r).id));
            return null;
        });
        on("association/activityMaterial/uploadProfilePhoto", r -> {
            admin(r);
            return material(r).avatar = r.file();
        });
        on("association/activityMaterial/getActivityMaterial", r -> row(material(r)));
        on("association/activityMaterial/searchActivityMaterial", r -> r.page(rev(MATERIALS.values()).stream()
                .filter(x -> r.wanted(x.interest, x.name, x.intro)).map(Leagues::row).collect(Collectors.toList())));

        on("association/audit/listDynamicMessage", r -> {
            admin(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Dynamic d : DYNAMICS.values()) {
                list.add(m("id", d.id, "dynamicTypeName", "社群动态", "dynamicContent", d.content, "deleteFlag", d.deleted ? 1 : 0,
                        "createTime", d.time, "dynamicPhotoAddressList", d.pics));
            }
            for (Topic t : TOPICS.values()) {
                list.add(m("id", t.id, "dynamicTypeName", "协会话题", "dynamicContent", t.title + "：" + t.content,
                        "deleteFlag", t.deleted ? 1 : 0, "createTime", t.time, "dynamicPhotoAddressList", t.pics));
            }
            return r.page(newest(list));
        });
        on("association/audit/deleteDynamicMessage", r -> {
            admin(r);
            String id = r.need("id", "请选择要删除的内容");
            Dynamic d = DYNAMICS.get(id);
            Topic t = TOPICS.get(id);
            check(d != null || t != null, "内容不存在");
            check(d != null ? !d.deleted : !t.deleted, "内容已删除");
            if (d != null) {
                d.deleted = true;
            } else {
                t.deleted = true;
            }
            return null;
        });
    }

    static Map<String, Object> reply(Topic t, int id, String user, String content, String time) {
        User u = NUMBERS.get(user);
        return m("id", id, "leagueName", LEAGUES.get(String.valueOf(t.league)).name, "replyUserName", u.name, "replyContent", content,
                "replyProfilePhotoAddress", u.avatar, "createTime", time, "dynamicContent", t.content, "dynamicTitle", t.title,
                "dynamicPhotoAddressList", t.pics, "leagueDynamicId", t.id);
    }
}
