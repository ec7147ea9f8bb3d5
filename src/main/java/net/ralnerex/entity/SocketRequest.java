/*
 * Splits a request URL at its last slash and parses a raw query string into an insertion-ordered
 * key/value map. getParameter and getSize build the map on first use and cache it in the map
 * field. Because the cache is never cleared, calling setRequestString after a lookup does not
 * change the results.
 */
package net.ralnerex.entity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 浏览器请求
 * 
 */
public class SocketRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    private LinkedHashMap<String, String> map;
    private String requestString;
    private String requestURL;

    /**
     * Returns the text after the last slash; for example, /courseAction/findVideo gives findVideo.
     * A URL with no slash makes lastIndexOf return -1, so the whole string is returned.
     */
    public String getMethod() {
        return requestURL.substring(requestURL.lastIndexOf("/") + 1);
    }

    /**
     * Returns the text before the last slash, such as /courseAction. A URL with no slash makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public String getPath() {
        return requestURL.substring(0, requestURL.lastIndexOf("/"));
    }

    public String getParameter(String key) {
        // With no query string set, getParameters returns null, so the map stays null and the get
        // call throws NullPointerException.
        if (map == null) {
            map = getParameters();
        }
        return map.get(key);
    }

    public int getSize() {

        if (map == null) {
            map = getParameters();
        }
        return map.size();
    }

    private LinkedHashMap<String, String> getParameters() {

        LinkedHashMap<String, String> map;
        if (requestString == null) {
            map = null;
        } else {
            map = new LinkedHashMap<>();
            // For a single parameter, the split is limited to the first '=', so a value containing
            // '=' is kept whole. A bare key gets an empty value.
            if (!requestString.contains("&")) {
                String[] params = requestString.split("=", 2);
                // 没有值的参数记为空字符串
                map.put(params[0], params.length > 1 ? params[1] : "");
            } else {
                // Each pair is split on its first '=', and nothing is URL-decoded. A repeated key
                // keeps its last value but its first position in the map.
                String[] params = requestString.split("&");
                for (String s : params) {
                    String[] keyAndValue = s.split("=", 2);
                    map.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");
                }
            }
        }

        return map;

    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    public static void main(String[] args) {
        SocketRequest request = new SocketRequest();
        request.setRequestURL("/courseAction/findVideo");

        System.out.println(request.getMethod());
        System.out.println(request.getPath());

        request.setRequestString("TYPE1_NAME=学历&TYPE2_NAME=深圳广播电视大学&TYPE3_NAME=大专&TYPE4_NAME=电子商务");
        System.out.println(request.getParameters().size());
        System.out.println(request.getParameter("TYPE1_NAME"));

        String sql = "select * from abc where";
        StringBuffer builder = new StringBuffer(sql);
        Map<String, String> map = request.getParameters();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();

            System.out.println(entry.getKey());
            System.out.println(entry.getValue());
            builder.append(" ").append(entry.getKey()).append("=? and");

        }
        // Cuts the string at the last "and", which leaves a trailing space after the final "=?".
        System.out.println(builder.substring(0, builder.lastIndexOf("and")));
        System.out.println(builder.toString());

    }
}
