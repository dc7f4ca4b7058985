package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One account of the local server and everything it has done. Log lists hold the newest entry
 * first, in the JSON shape their replies use.
 */
class User {

    final int id;
    final String phone;
    String password;
    String nickName;
    int coins;
    /** All coins ever earned. */
    int earned;
    String realName = "";
    String idNumber = "";
    int certificationStatus;
    String openid = "";
    String creditCard = "";
    /** The bound bank card, or null. */
    JsonObject card;
    /** The day (yyyy-MM-dd) of the last sign-in and of the last rewarded read. */
    String signDay = "";
    String readDay = "";
    /** shortNames of the app tasks done, and of those whose download has started. */
    final Set<String> doneTasks = new HashSet<>();
    final Map<String, Integer> startedTasks = new HashMap<>();
    /** Media ids: thumbs-up, favourites (in the order they were added), rewarded reads and shares. */
    final Set<Integer> liked = new HashSet<>();
    final Set<Integer> stored = new LinkedHashSet<>();
    final Set<Integer> read = new HashSet<>();
    final Set<Integer> shared = new HashSet<>();
    final List<JsonObject> coinIn = new ArrayList<>();
    final List<JsonObject> coinOut = new ArrayList<>();
    final List<JsonObject> taskLog = new ArrayList<>();
    final List<JsonObject> cashLog = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();

    User(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.nickName = phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
