// Stand-in for Flutter's binary messenger (shrunk name). It keeps the handler set for each
// channel name; Dart's side is whoever calls invokeMethod, listen and cancel. As the engine
// does, an exception thrown by a handler becomes an error reply.
package h.a.d.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, Object> handlers = new HashMap<>();

    void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a method call; false when the channel has no method handler. */
    public boolean invokeMethod(String channel, String method, Object arguments, j_2.d_2 result) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof j_2.c_2)) {
            return false;
        }
        try {
            ((j_2.c_2) handler).a(new i_2(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter replies with e.getMessage() and a stack trace, but this replies with
            // e.toString() and null details.
            result.a("error", e.toString(), null);
        }
        return true;
    }

    /** Starts listening on an event channel; false when it has no stream handler. */
    public boolean listen(String channel, Object arguments, c_2.b_2 events) {
        c_2.d_2 handler = streamHandler(channel);
        if (handler != null) {
            // Flutter cancels an earlier listen first; this does not.
            handler.a(arguments, events);
        }
        return handler != null;
    }

    /** Stops listening on an event channel; false when it has no stream handler. */
    public boolean cancel(String channel, Object arguments) {
        c_2.d_2 handler = streamHandler(channel);
        if (handler != null) {
            handler.a(arguments);
        }
        return handler != null;
    }

    private c_2.d_2 streamHandler(String channel) {
        Object handler = handlers.get(channel);
        return handler instanceof c_2.d_2 ? (c_2.d_2) handler : null;
    }
}
