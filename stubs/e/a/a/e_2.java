// Stand-in for the shrunk JSON object; hands on to fastjson's JSONObject.
package e.a.a;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class e_2 extends JSONObject {
    public e_2() {
    }

    public e_2(Map<String, Object> map) {
        super(map);
    }

    /** The int value of key, 0 when absent. */
    public int c(String key) {
        return getIntValue(key);
    }

    /** The string value of key. */
    public String d(String key) {
        return getString(key);
    }

    /** The JSON text. */
    public String a() {
        return toJSONString();
    }
}
