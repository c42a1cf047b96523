// Stand-in for the shrunk JSON facade; hands on to fastjson.
package e.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class a {
    private a() {
    }

    /** Parses a JSON object: null for empty text, an exception for bad text. */
    public static e_2 b(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new e_2(object);
    }
}
