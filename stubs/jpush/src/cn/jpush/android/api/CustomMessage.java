// Stand-in for the JPush SDK's custom message (cn.jpush.android.api.CustomMessage), which no
// registry serves. It has only the members the app reads: the message's content type and its
// extra (a JSON text). JPushMessageReceiver builds it from the broadcast that carries the message.
package cn.jpush.android.api;

public class CustomMessage {
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
