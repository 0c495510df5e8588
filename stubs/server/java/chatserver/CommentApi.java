/*
 * The comment host (reviews of partner websites) of the replacement chat server (see ChatServer):
 * the app sends these requests (@Headers BaseUrl:commBase) to APP_COMMENT_HOST with paths /api/...,
 * which tests point at this same server. Websites, their categories (a filter key with its values),
 * the comment labels and the banner list are test data (ChatServer.addWebsite, addWebsiteCategory,
 * addCommentLabel, addCommentBanner); comments, replies, praise, views and searches are made here.
 * Scores come on a 0-10 scale; a comment's score is the mean of its four ratings, a website's counts
 * and avgScore the mean of its comments' scores. offset is a 1-based page number, limit its size.
 */
package chatserver;

import chatserver.ChatServer.ApiError;
import chatserver.ChatServer.Call;
import chatserver.ChatServer.User;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static chatserver.ChatServer.obj;
import static chatserver.ChatServer.required;

final class CommentApi {

    static final class Comment {
        int id;
        int websiteId;
        int userId;
        int browse;
        long time = System.currentTimeMillis();
        JsonObject data;                                                    // what was published
        final Set<Integer> praise = new HashSet<>();
    }

    static final class Reply {
        int id;
        int commentId;
        int parentId;                                                       // 0: on the comment, else the first-level reply it belongs to
        int userId;
        int targetUserId;
        String content;
        long time = System.currentTimeMillis();
        final Set<Integer> praise = new HashSet<>();
    }

    private final ChatServer s;
    final List<JsonObject> websites = new ArrayList<>();                    // CommentListBean.RecordsBean + filter fields (test data)
    final List<JsonObject> categories = new ArrayList<>();                  // CommentCategoryBean (test data)
    final List<JsonObject> labels = new ArrayList<>();                      // CommentCategoryBean.ListBean (test data)
    final List<JsonObject> banners = new ArrayList<>();                     // BannersBean (test data)
    private final List<Comment> comments = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    private final List<Object[]> searches = new ArrayList<>();              // {uid, value}

    CommentApi(ChatServer s) {
        this.s = s;
    }

    void routes() {
        s.route("POST", "/api/common/banner", false, c -> banners);
        s.route("POST", "/api/websiteInformation/list", false, this::websiteList);
        s.route("GET", "/api/websiteInformation/getWebsiteByCategory/2", false, c -> categories);
        s.route("GET", "/api/websiteInformation/detail/{id}", false, this::detail);
        // the site of a review: MyCommentDetailActivity sends the review's id
        s.route("GET", "/api/websiteInformation/introduceContent/{id}", false, c -> websiteJson(website(comment(c.i("id", 0)).websiteId)));
        s.route("GET", "/api/websiteInformation/allDetail", false, this::allDetail);
        s.route("POST", "/api/websiteInformation/getWebsiteComment", false, this::commentList);
        s.route("POST", "/api/websiteInformation/getWebsiteCommentDetails", false, this::commentDetail);
        s.route("POST", "/api/websiteConfig/getCommentLabel", false, c -> labels);
        s.route("POST", "/api/comment/comment", true, this::publish);
        s.route("POST", "/api/comment/commentReply", true, this::reply);
        s.route("POST", "/api/comment/getWebsiteCommentReply", false, this::replyList);
        s.route("GET", "/api/websiteCommentPraise/comment", true, c -> toggle(comment(c.i("id", 0)).praise, c));
        s.route("GET", "/api/commentReplyPraise/commentReply", true, c -> toggle(replyById(c.i("id", 0)).praise, c));
        s.route("POST", "/api/search/getPopular", false, this::popular);
        s.route("POST", "/api/search/getLately", true, this::lately);
        s.route("POST", "/api/search/clickSearch", false, this::search);
        s.route("POST", "/api/file/uploadFile", true, s::upload);
    }

    private static String time(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    private JsonObject website(int id) throws ApiError {
        for (JsonObject w : websites) if (w.get("id").getAsInt() == id) return w;
        throw new ApiError(-1, "网站不存在");
    }

    private Comment comment(int id) throws ApiError {
        for (Comment c : comments) if (c.id == id) return c;
        throw new ApiError(-1, "评论不存在");
    }

    private Reply replyById(int id) throws ApiError {
        for (Reply r : replies) if (r.id == id) return r;
        throw new ApiError(-1, "回复不存在");
    }

    private static double mean(List<Double> values) {
        return values.isEmpty() ? 0 : values.stream().mapToDouble(Double::doubleValue).sum() / values.size();
    }

    private static double score(Comment c, String key) {
        if (key == null) return (score(c, "reputation") + score(c, "service") + score(c, "depositExtract") + score(c, "evaluation")) / 4;
        return c.data.has(key) ? c.data.get(key).getAsDouble() : 0;
    }

    private List<Comment> commentsOf(int websiteId) {
        List<Comment> out = new ArrayList<>();
        for (int k = comments.size() - 1; k >= 0; k--) if (comments.get(k).websiteId == websiteId) out.add(comments.get(k));
        return out;
    }

    private double avg(int websiteId, String key) {
        List<Double> v = new ArrayList<>();
        for (Comment c : commentsOf(websiteId)) v.add(score(c, key));
        return Math.round(mean(v) * 10) / 10.0;
    }

    /** A website with its scores and comment count (CommentListBean.RecordsBean / CommentDetailBean). */
    private JsonObject websiteJson(JsonObject w) {
        JsonObject o = w.deepCopy();
        int id = w.get("id").getAsInt();
        o.addProperty("avgScore", avg(id, null));
        o.addProperty("counts", avg(id, null));
        o.addProperty("reputation", avg(id, "reputation"));
        o.addProperty("service", avg(id, "service"));
        o.addProperty("depositExtract", avg(id, "depositExtract"));
        o.addProperty("evaluation", avg(id, "evaluation"));
        o.addProperty("commentTotal", commentsOf(id).size());
        if (!o.has("browse")) o.addProperty("browse", 0);
        return o;
    }

    private static <T> JsonObject listPage(List<T> all, Call c, String listKey) {
        int page = Math.max(1, c.i("offset", 1));
        int size = Math.max(1, c.i("limit", 10));
        return obj(listKey, ChatServer.slice(all, page, size), "pages", String.valueOf((all.size() + size - 1) / size),
                "current", page, "size", size, "total", String.valueOf(all.size()));
    }

    /** Websites whose field [key] equals the value given for it (the category filter), else all. */
    private Object websiteList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : websites) {
            boolean hit = true;
            for (Map.Entry<String, String> p : c.params.entrySet()) {
                if (p.getKey().equals("offset") || p.getKey().equals("limit")) continue;
                hit &= w.has(p.getKey()) && w.get(p.getKey()).getAsString().equals(p.getValue());
            }
            if (hit) out.add(websiteJson(w));
        }
        return listPage(out, c, "records");
    }

    private Object detail(Call c) throws ApiError {
        JsonObject w = website(c.i("id", 0));
        w.addProperty("browse", (w.has("browse") ? w.get("browse").getAsInt() : 0) + 1);
        return websiteJson(w);
    }

    /** Websites with comments, latest commented first, each with its three latest comments. */
    private Object allDetail(Call c) {
        List<JsonObject> out = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (int k = comments.size() - 1; k >= 0; k--) seen.add(comments.get(k).websiteId);
        for (int id : seen) {
            JsonObject w;
            try {
                w = websiteJson(website(id));
            } catch (ApiError e) {
                continue;
            }
            List<JsonObject> latest = new ArrayList<>();
            for (Comment x : commentsOf(id)) if (latest.size() < 3) latest.add(obj("userNicename", author(x), "content", x.data.get("content")));
            w.add("commentVoList", ChatServer.GSON.toJsonTree(latest));
            out.add(w);
        }
        return listPage(out, c, "records");
    }

    private String author(Comment x) {
        User u = s.usersById.get(x.userId);
        return x.data.get("isAnonymous").getAsInt() == 1 || u == null ? "匿名用户" : u.nickName;
    }

    /** A comment as CommentVoListBean.RecordsBean, seen by the viewer (countsStatus 1 = praised). */
    private JsonObject commentJson(Comment x, User viewer) {
        User u = s.usersById.get(x.userId);
        JsonObject o = x.data.deepCopy();
        String url = o.has("url") ? o.get("url").getAsString() : "";
        List<String> urls = new ArrayList<>();
        for (String p : url.split(",")) if (!p.isEmpty()) urls.add(p);
        List<JsonObject> subset = new ArrayList<>();
        for (Reply r : threadOf(x.id, 0)) subset.add(replyJson(r, viewer));
        o.addProperty("id", x.id);
        o.addProperty("userId", String.valueOf(x.userId));
        o.addProperty("userNicename", author(x));
        o.addProperty("avatar", x.data.get("isAnonymous").getAsInt() == 1 || u == null ? null : u.avatar);
        o.addProperty("score", score(x, null));
        o.addProperty("counts", x.praise.size());
        o.addProperty("countsStatus", viewer != null && x.praise.contains(viewer.uid()) ? 1 : 0);
        o.addProperty("browseTotal", x.browse);
        o.addProperty("commentTotal", subset.size());
        o.addProperty("createdAt", String.valueOf(x.time));
        o.addProperty("createdFormat", time(x.time, "yyyy-MM-dd HH:mm"));
        o.addProperty("isOfficial", "0");
        o.addProperty("ischeck", 1);
        if (!o.has("video")) o.addProperty("video", "");
        o.add("urlList", ChatServer.GSON.toJsonTree(urls));
        o.add("subset", ChatServer.GSON.toJsonTree(subset));
        return o;
    }

    private List<Reply> threadOf(int commentId, int parentId) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : replies) if (r.commentId == commentId && r.parentId == parentId) out.add(r);
        return out;
    }

    private JsonObject replyJson(Reply r, User viewer) {
        User u = s.usersById.get(r.userId);
        User t = s.usersById.get(r.targetUserId);
        List<JsonObject> subset = new ArrayList<>();
        if (r.parentId == 0) for (Reply child : threadOf(r.commentId, r.id)) subset.add(replyJson(child, viewer));
        return obj("id", r.id, "content", r.content, "avatar", u == null ? null : u.avatar, "counts", r.praise.size(),
                "countsStatus", viewer != null && r.praise.contains(viewer.uid()) ? 1 : 0, "commentTotal", String.valueOf(subset.size()),
                "createDateStr", time(r.time, "yyyy-MM-dd HH:mm"), "replyUserId", String.valueOf(r.userId),
                "replyPropleName", u == null ? null : u.nickName, "replyTargetUserId", String.valueOf(r.targetUserId),
                "replyTargetPropleName", t == null ? null : t.nickName, "subset", subset);
    }

    /** type 0 newest first, 1 most praised first; commentLabels: any of these label ids. */
    private Object commentList(Call c) {
        List<String> wanted = c.list("commentLabels");
        List<Comment> list = new ArrayList<>();
        for (Comment x : commentsOf(c.i("websiteId", 0))) {
            List<String> has = Arrays.asList(x.data.get("commentLabels").getAsString().split(","));
            if (wanted.isEmpty() || wanted.stream().anyMatch(has::contains)) list.add(x);
        }
        if (c.i("type", 0) == 1) list.sort((a, b) -> b.praise.size() - a.praise.size());
        List<JsonObject> out = new ArrayList<>();
        for (Comment x : list) out.add(commentJson(x, c.user));
        return listPage(out, c, "records");
    }

    private Object commentDetail(Call c) throws ApiError {
        Comment x = comment(c.i("id", 0));
        x.browse++;
        return commentJson(x, c.user);
    }

    private Object publish(Call c) throws ApiError {
        int websiteId = c.i("websiteId", 0);
        website(websiteId);
        Comment x = new Comment();
        x.id = (int) s.ids.incrementAndGet();
        x.websiteId = websiteId;
        x.userId = c.user.uid();
        x.data = obj("websiteId", websiteId, "content", required(c, "content"),
                "isAnonymous", c.i("isAnonymous", 0), "gameAccount", c.s("gameAccount"),
                "commentLabels", c.s("commentLabels") == null ? "" : c.s("commentLabels"), "type", String.valueOf(c.i("type", 0)),
                "video", c.s("video"), "url", c.s("url"), "videoPic", c.s("video_pic"));
        for (String k : new String[]{"reputation", "service", "depositExtract", "evaluation"}) {
            x.data.addProperty(k, c.s(k) == null ? 0 : Double.parseDouble(c.s(k)));
        }
        comments.add(x);
        return obj("commentId", x.id);
    }

    /** parentId 0: a reply to the comment (commentId); else to a reply in the thread of the first-level reply parentId. */
    private Object reply(Call c) throws ApiError {
        Comment x = comment(c.i("commentId", 0));
        Reply r = new Reply();
        r.id = (int) s.ids.incrementAndGet();
        r.commentId = x.id;
        int parent = c.i("parentId", 0);
        if (parent != 0) {
            Reply p = replyById(parent);
            r.parentId = p.parentId == 0 ? p.id : p.parentId;
        }
        r.userId = c.user.uid();
        r.targetUserId = c.i("targetUserId", x.userId);
        r.content = required(c, "content");
        replies.add(r);
        return null;
    }

    private Object replyList(Call c) throws ApiError {
        Comment x = comment(c.i("commentId", 0));
        List<JsonObject> out = new ArrayList<>();
        for (Reply r : threadOf(x.id, 0)) out.add(replyJson(r, c.user));
        return listPage(out, c, "records");
    }

    /** type is the current praise state: 1 takes the praise back, else praises. */
    private Object toggle(Set<Integer> praise, Call c) {
        if (c.i("type", 0) == 1) praise.remove(c.user.uid());
        else praise.add(c.user.uid());
        return null;
    }

    private Object popular(Call c) {
        Map<String, Integer> count = new HashMap<>();
        for (Object[] x : searches) count.merge((String) x[1], 1, Integer::sum);
        List<String> values = new ArrayList<>(count.keySet());
        values.sort((a, b) -> count.get(b) - count.get(a));
        List<JsonObject> out = new ArrayList<>();
        for (String v : values) if (out.size() < 10) out.add(obj("searchValue", v));
        return out;
    }

    private Object lately(Call c) {
        Set<String> values = new LinkedHashSet<>();
        for (int k = searches.size() - 1; k >= 0 && values.size() < 10; k--) {
            if ((int) searches.get(k)[0] == c.user.uid()) values.add((String) searches.get(k)[1]);
        }
        List<JsonObject> out = new ArrayList<>();
        for (String v : values) out.add(obj("searchValue", v));
        return out;
    }

    /** Websites whose name contains searchValue; the search is counted for popular and the user's recent ones. */
    private Object search(Call c) throws ApiError {
        String value = required(c, "searchValue");
        searches.add(new Object[]{c.user == null ? 0 : c.user.uid(), value});
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : websites) if (w.get("name").getAsString().contains(value)) out.add(websiteJson(w));
        return obj("websiteData", listPage(out, c, "records"));
    }
}
