/*
 * Part of the backend stand-in (see StubServer): the template (auto-config) services that
 * TemplateModel calls. It holds each user's roles (client code "1" C, "2" B, "3" G, each in an
 * org), stores and wallet, each store's screening records, and the app's form works (templates:
 * sections in order) per role name, and answers from them. A user's client types are worked out
 * from what it holds: B with a store or a B role, G with a G role, C otherwise.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TemplateEndpoints {
    /** The role name of guests' templates. */
    public static final String VISITOR = "游客";

    public static final class Role {
        public String name;
        public String orgId;
        public String roleTypeClient;
    }

    public static final class Store {
        public String storeId;
        public String storeName;
        public String orgId;
        public String storeAppId;
        public String shopAppId;
        public String operateId;
        public String levelName;
        /** 1 tenant, 2 store, 3 brand. */
        public int status = 2;
    }

    public static final class Section {
        public String SID;
        public String SectionName;
        public float sectionOrder;
        public String assemblyProperty;
    }

    public static final class FormWork {
        public String FWID;
        public String AppID;
        public int IsOpen = 1;
        public boolean enabled = true;
        public final List<Section> sections = new ArrayList<>();
    }

    public static final class User {
        public final List<Role> roles = new ArrayList<>();
        public final List<Store> stores = new ArrayList<>();
        public double wallet;
    }

    public static final class Screening {
        public String screenTime;
        public String result;
    }

    private static final Map<String, User> users = new HashMap<>();
    /** role name -> the form works shown to that role. */
    private static final Map<String, List<FormWork>> formWorks = new LinkedHashMap<>();
    private static final Map<String, List<Screening>> screenings = new HashMap<>();
    private static boolean overApp;
    private static boolean chaAnKangApp;

    private TemplateEndpoints() {
    }

    public static void install() {
        reset();
        String base = "/AutoConfig/";
        StubServer.route(base + "GetOrgUserType", req -> orgUserType(user(req.param("userId"))));
        StubServer.route(base + "GetRoleByUserIdAndOrgId", TemplateEndpoints::rolesInOrg);
        StubServer.route(base + "GetStoreSelfList", TemplateEndpoints::storeList);
        StubServer.route(base + "GetFormWork", TemplateEndpoints::formWork);
        StubServer.route(base + "GetSection", TemplateEndpoints::sections);
        StubServer.route(base + "GetSectionAssemblyProperty", TemplateEndpoints::assemblyProperties);
        StubServer.route(base + "GetUserAndRole", TemplateEndpoints::userAndRole);
        StubServer.route(base + "GetWorkBenchRole", TemplateEndpoints::workBench);
        StubServer.route(base + "GetFormWorkStyle", TemplateEndpoints::formWorkStyle);
        StubServer.route(base + "GetSignLevel", TemplateEndpoints::signLevel);
        StubServer.route(base + "GetVisitorFormWork", TemplateEndpoints::visitorFormWork);
        StubServer.route(base + "GetWalletBalance", TemplateEndpoints::walletBalance);
        StubServer.route(base + "GetHistoryScreeningList", TemplateEndpoints::screeningList);
        StubServer.route(base + "FindAuthority", TemplateEndpoints::authority);
    }

    /** Forgets every user and store; the app's templates go back to the guest and consumer ones. */
    public static synchronized void reset() {
        users.clear();
        formWorks.clear();
        screenings.clear();
        overApp = false;
        chaAnKangApp = false;
        addFormWork(VISITOR, "fw-visitor", "推荐", "资讯");
        addFormWork("1", "fw-consumer", "首页", "附近", "我的");
        addFormWork("系统用户", "fw-system", "工作台");
    }

    public static synchronized User user(String userId) {
        return users.computeIfAbsent(String.valueOf(userId), k -> new User());
    }

    public static synchronized Role addRole(String userId, String name, String orgId, String roleTypeClient) {
        Role r = new Role();
        r.name = name;
        r.orgId = orgId;
        r.roleTypeClient = roleTypeClient;
        user(userId).roles.add(r);
        return r;
    }

    public static synchronized Store addStore(String userId, String storeId, String orgId) {
        Store s = new Store();
        s.storeId = storeId;
        s.storeName = "门店" + storeId;
        s.orgId = orgId;
        s.storeAppId = "app-" + storeId;
        s.shopAppId = "shop-" + storeId;
        s.operateId = "oper-" + storeId;
        s.levelName = "普通";
        user(userId).stores.add(s);
        return s;
    }

    /** Adds a form work for roleName whose sections have the given names, in order 1, 2, ... */
    public static synchronized FormWork addFormWork(String roleName, String fwid, String... sectionNames) {
        FormWork f = new FormWork();
        f.FWID = fwid;
        for (int i = 0; i < sectionNames.length; i++) {
            Section s = new Section();
            s.SID = fwid + "-" + (i + 1);
            s.SectionName = sectionNames[i];
            s.sectionOrder = i + 1;
            s.assemblyProperty = "{\"title\":\"" + sectionNames[i] + "\"}";
            f.sections.add(s);
        }
        formWorks.computeIfAbsent(roleName, k -> new ArrayList<>()).add(f);
        return f;
    }

    public static synchronized void addScreening(String storeId, String screenTime, String result) {
        Screening s = new Screening();
        s.screenTime = screenTime;
        s.result = result;
        screenings.computeIfAbsent(storeId, k -> new ArrayList<>()).add(s);
    }

    public static synchronized void setAppFlags(boolean isOverApp, boolean isChaAnKangApp) {
        overApp = isOverApp;
        chaAnKangApp = isChaAnKangApp;
    }

    private static boolean has(User u, String code) {
        for (Role r : u.roles) {
            if (code.equals(r.roleTypeClient)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized String orgUserType(User u) {
        List<String> types = new ArrayList<>();
        if (!u.stores.isEmpty() || has(u, "2")) {
            types.add("B");
        }
        if (has(u, "3")) {
            types.add("G");
        }
        if (types.isEmpty() || has(u, "1")) {
            types.add("C");
        }
        return String.join(",", types);
    }

    private static synchronized Object rolesInOrg(StubServer.Req req) {
        JsonArray roles = new JsonArray();
        for (Role r : user(req.param("userId")).roles) {
            String orgId = req.param("orgId");
            if (orgId == null || orgId.isEmpty() || r.orgId.equals(orgId)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", r.name);
                o.addProperty("roleTypeClient", r.roleTypeClient);
                roles.add(o);
            }
        }
        JsonObject item = new JsonObject();
        item.add("ListRole", roles);
        JsonArray out = new JsonArray();
        out.add(item);
        return out;
    }

    private static synchronized Object storeList(StubServer.Req req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("data", user(req.param("userId")).stores);
        return out;
    }

    private static JsonObject formWorkJson(FormWork f, String appId) {
        JsonObject o = new JsonObject();
        o.addProperty("FWID", f.FWID);
        o.addProperty("AppID", f.AppID != null ? f.AppID : appId);
        o.addProperty("IsOpen", f.IsOpen);
        o.add("FormWorkSectionList", sectionsJson(f.sections));
        return o;
    }

    private static JsonArray sectionsJson(List<Section> sections) {
        JsonArray out = new JsonArray();
        for (Section s : sections) {
            JsonObject o = new JsonObject();
            o.addProperty("SID", s.SID);
            o.addProperty("SectionName", s.SectionName);
            o.addProperty("sectionOrder", s.sectionOrder);
            out.add(o);
        }
        return out;
    }

    /** The form works of these role names; only the enabled ones when isEnable is 1. */
    private static JsonArray formWorksOf(List<String> roleNames, String isEnable, String appId) {
        JsonArray out = new JsonArray();
        for (String name : roleNames) {
            for (FormWork f : formWorks.getOrDefault(name, new ArrayList<>())) {
                if (f.enabled || !"1".equals(isEnable)) {
                    out.add(formWorkJson(f, appId));
                }
            }
        }
        return out;
    }

    private static synchronized Object formWork(StubServer.Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", true);
        out.add("data", formWorksOf(List.of(String.valueOf(req.param("roleType"))), req.param("isEnable"), req.param("appId")));
        return out;
    }

    private static synchronized Object sections(StubServer.Req req) {
        List<Section> found = new ArrayList<>();
        for (String fwid : String.valueOf(req.param("FWIDs")).split(",")) {
            for (List<FormWork> list : formWorks.values()) {
                for (FormWork f : list) {
                    if (f.FWID.equals(fwid.trim())) {
                        found.addAll(f.sections);
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", true);
        out.add("FormWorkSectionList", sectionsJson(found));
        return out;
    }

    private static synchronized Object assemblyProperties(StubServer.Req req) {
        JsonArray data = new JsonArray();
        for (String sid : String.valueOf(req.param("SIDs")).split(",")) {
            for (List<FormWork> list : formWorks.values()) {
                for (FormWork f : list) {
                    for (Section s : f.sections) {
                        if (s.SID.equals(sid.trim())) {
                            JsonObject o = new JsonObject();
                            o.addProperty("SID", s.SID);
                            o.addProperty("AssemblyProperty", s.assemblyProperty);
                            data.add(o);
                        }
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", true);
        out.add("data", data);
        return out;
    }

    /**
     * The user's roles (those of the selected org first), each with its form works, its stores and
     * the store it works in: the one asked for if it is the user's, else its first store.
     */
    private static synchronized Object userAndRole(StubServer.Req req) {
        User u = user(req.param("userId"));
        String selectedOrgId = req.param("selectedOrgId");
        List<Role> ordered = new ArrayList<>();
        for (Role r : u.roles) {
            if (r.orgId.equals(selectedOrgId)) {
                ordered.add(r);
            }
        }
        for (Role r : u.roles) {
            if (!ordered.contains(r)) {
                ordered.add(r);
            }
        }
        JsonArray roles = new JsonArray();
        for (Role r : ordered) {
            JsonObject o = new JsonObject();
            o.addProperty("name", r.name);
            o.addProperty("roleTypeClient", r.roleTypeClient);
            o.addProperty("EBCOrganizationId", r.orgId);
            o.add("formWorkList", formWorksOf(List.of(r.name), req.param("isEnable"), req.param("appId")));
            roles.add(o);
        }
        String storeId = "";
        for (Store s : u.stores) {
            if (s.storeId.equals(req.param("storeId"))) {
                storeId = s.storeId;
            }
        }
        if (storeId.isEmpty() && !u.stores.isEmpty()) {
            storeId = u.stores.get(0).storeId;
        }
        JsonObject data = new JsonObject();
        data.addProperty("overApp", overApp);
        data.addProperty("chaAnKangApp", chaAnKangApp);
        data.addProperty("orgUserType", orgUserType(u));
        data.add("userRoleList", roles);
        data.add("userStoreList", StubServer.GSON.toJsonTree(u.stores));
        data.addProperty("storeId", storeId);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return out;
    }

    /** One workbench holding those of the named roles that the user has as G. */
    private static synchronized Object workBench(StubServer.Req req) {
        User u = user(req.param("userId"));
        JsonArray names = new JsonArray();
        JsonElement asked = req.json().get("roleNames");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement e : asked.getAsJsonArray()) {
                for (Role r : u.roles) {
                    if ("3".equals(r.roleTypeClient) && r.name.equals(e.getAsString())) {
                        names.add(r.name);
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        if (names.size() > 0) {
            JsonObject bench = new JsonObject();
            bench.add("roleList", names);
            data.add(bench);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** The form works of the workbench's roles when a role list is sent, else of the role. */
    private static synchronized Object formWorkStyle(StubServer.Req req) {
        List<String> names = new ArrayList<>();
        JsonElement list = req.json().get("roleTypeList");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            for (JsonElement e : list.getAsJsonArray()) {
                names.add(e.getAsString());
            }
        } else {
            names.add(String.valueOf(req.param("roleType")));
        }
        JsonObject out = new JsonObject();
        out.add("data", formWorksOf(names, req.param("isEnable"), req.param("appId")));
        return out;
    }

    /** The sign levels of the user's stores. */
    private static synchronized Object signLevel(StubServer.Req req) {
        JsonObject dto = req.json().getAsJsonObject("requestDto");
        User u = user(dto == null || dto.get("userId") == null ? null : dto.get("userId").getAsString());
        Set<String> levels = new LinkedHashSet<>();
        for (Store s : u.stores) {
            levels.add(s.levelName);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("levelList", levels);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("data", data);
        return out;
    }

    private static synchronized Object visitorFormWork(StubServer.Req req) {
        JsonArray sections = new JsonArray();
        for (JsonElement f : formWorksOf(List.of(String.valueOf(req.param("roleType"))), "1", req.param("appId"))) {
            sections.addAll(f.getAsJsonObject().getAsJsonArray("FormWorkSectionList"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", sections);
        return out;
    }

    private static synchronized Object walletBalance(StubServer.Req req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isSuccess", true);
        out.put("balance", user(req.param("userId")).wallet);
        return out;
    }

    /** One page (pageIndex from 1) of the store's screening records. */
    private static synchronized Object screeningList(StubServer.Req req) {
        List<Screening> all = screenings.getOrDefault(String.valueOf(req.param("storeId")), new ArrayList<>());
        int size = Math.max(1, Integer.parseInt(req.param("pageSize") == null ? "10" : req.param("pageSize")));
        int index = Math.max(1, Integer.parseInt(req.param("pageIndex") == null ? "1" : req.param("pageIndex")));
        int from = Math.min(all.size(), (index - 1) * size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isSuccess", true);
        out.put("total", all.size());
        out.put("data", all.subList(from, Math.min(all.size(), from + size)));
        return out;
    }

    /** The G roles of the user: what it may administer. */
    private static synchronized Object authority(StubServer.Req req) {
        List<String> names = new ArrayList<>();
        for (Role r : user(req.param("userId")).roles) {
            if ("3".equals(r.roleTypeClient)) {
                names.add(r.name);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isSuccess", true);
        out.put("data", names);
        return out;
    }
}
