/*
 * Sends one HTTP GET or POST to a list of interchangeable hosts, trying them in turn until a hook
 * reports success, a cancel is seen or the retry laps run out. Callers set the method, add
 * parameters (kept as a query string for GET and as name/value pairs for POST) and then run it.
 * run builds the request, calls beforeRequest once, then iteratedRequest points that same request
 * at each URL from getUrl and hands every response or IOException to requestSuccess or
 * requestException, which return true to stop. In preferential mode the host index left by one run
 * becomes the first host tried by the next.
 */
package com.zentaFen.wz.sc.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class HttpAssist implements Runnable {
    /** 30秒 */
    public static final int TIMEOUT_30s = 30000;
    /** 45秒 */
    public static final int TIMEOUT_45s = 45000;
    /** 60秒 */
    public static final int TIMEOUT_60s = 60000;
    
    /** 90秒 */
    public static final int TIMEOUT_90s = 90000;
    
    /** 120秒 */
    public static final int TIMEOUT_120s = 120000;
    
    /** HttpGet方法 */
    public static final int HTTPGET = 1;
    /** HttpPost方法 */
    public static final int HTTPPOST = 2;
    
    /** 前缀 */
    private String prefix;
    /** 后缀 */
    private String suffix;
    /** 域名 */
    private String[] domains;
    /** 请求是否取消 */
    private boolean isCanceled = false;
    
    /** 请求方式：默认Get方式 */
    private int method = HTTPGET;
    /** Post请求参数 */
    private List<NameValuePair> paramList;

    /** 重试次数 */
    private int retryCount = 1;
    
    /** 超时时间:milliseconds 默认45秒 */
    private int timeout = TIMEOUT_45s;
    
    /** 是否对当前请求进行优先处理 */
    private boolean isPreferential;
    
    /** 下次请求优先处理的URL索引 */
    private int index;
    
    /**
     * Cursor used only by nextUrl; it is separate from index and from the positions
     * iteratedRequest walks.
     */
    private int nextIndex;
    
    /** Get请求参数 */
    private String paramString = "";

    /**
     * Only the constructor rejects nulls; the array is stored as given, and an empty array is
     * accepted, after which every getUrl call throws.
     */
    public HttpAssist(String prefix, String suffix, String[] domain) {
        if (prefix == null || suffix == null || domain == null) {
            throw new NullPointerException();
        }
        this.prefix = prefix;
        this.suffix = suffix;
        this.domains = domain;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String[] getDomains() {
        return domains;
    }

    public void setDomains(String[] domains) {
        this.domains = domains;
    }

    public String getHttpGetParams() {
        return paramString;
    }

    public void setHttpGetParams(String params) {
        this.paramString = params;
    }

    public List<NameValuePair> getHttpPostParams() {
        return paramList;
    }

    public void setHttpPostParams(List<NameValuePair> params) {
        this.paramList = params;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public boolean isHttpGet() {
        return method == HTTPGET;
    }

    public boolean isHttpPost() {
        return method == HTTPPOST;
    }

    public boolean isPreferential() {
        return isPreferential;
    }

    public void setPreferential(boolean isPreferential) {
        this.isPreferential = isPreferential;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Checked against the current domains array, so call setDomains before setIndex when the
        // array size changes.
        if (index < 0 || index >= domains.length) {
            throw new ArrayIndexOutOfBoundsException("索引超出了域名数组的范围");
        }
        this.index = index;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Counts extra full laps over domains after the first attempt: with n hosts a run makes at
     * most n × retryCount + 1 requests, e.g. the default 1 with 3 hosts gives 4 (positions 0, 1,
     * 2, 0). A count of 0 makes one attempt; a negative count never equals trial, so the loop then
     * ends only through a break.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * cancel and isCancel both lock this object so a cancel from another thread is seen by the
     * loop; the flag is never reset and is checked only after a request returns or throws, so a
     * request in flight still completes.
     */
    public synchronized boolean isCancel() {
        return isCanceled;
    }

    public synchronized void cancel() {
        isCanceled = true;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Used as both the connect timeout and the socket read timeout, in milliseconds, on every
     * attempt.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 添加参数
     * @param name
     * @param value
     */
    public void addParam(String name, String value) {
        // Null or empty names and null values are dropped silently. The target depends on the
        // method at call time, so setMethod must come before addParam; with any other method value
        // the parameter is lost.
        if (!(name == null || ("".equals(name))) && value != null) {
            if (isHttpGet()) {
                addGetParam(name, value);
            } else if (isHttpPost()) {
                addPostParam(name, value);
            }
        }
    }

    /**
     * Get请求添加参数
     * @param name
     * @param value
     */
    protected void addGetParam(String name, String value) {
        String encodeValue = "";
        try {
            // Only the value is URL-encoded; the name is used as given.
            encodeValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String nameEqu = name + "=";
        String nameEquValue = nameEqu + encodeValue;
        // The first parameter opens the query string with '?', later ones join with '&'.
        if (paramString.length() == 0) {
            paramString += ("?" + nameEquValue);
        } else {
            // 1.检索参数列表中是否有同名且同值的参数
            if ((paramString + "&").contains("?" + nameEquValue + "&") || (paramString + "&").contains("&" + nameEquValue + "&")) {
                return;
            }
            // 2.检索参数列表中是否有同名的不同值的参数
            if (paramString.contains("?" + nameEqu) || paramString.contains("&" + nameEqu)) {
                // Example: with "?a=1&b=2", adding a=3 gives startIndex = max(0, -1) + 1 = 1 and
                // endIndex = 4, so the result is "?" + "a=3" + "&b=2" = "?a=3&b=2".
                int startIndex = Math.max(paramString.indexOf("?" + nameEqu), paramString.indexOf("&" + nameEqu)) + 1;
                int endIndex = paramString.indexOf("&", startIndex);
                if (endIndex == -1) {
                    endIndex = paramString.length();
                }
                paramString = paramString.substring(0, startIndex) + nameEquValue + paramString.substring(endIndex);
            } else {
                // 3.参数不同名, 直接添加参数
                paramString += ("&" + nameEquValue);
            }
        }
    }

    /** 
     * Post请求添加参数
     * @param name
     * @param value
     */
    protected void addPostParam(String name, String value) {
        // The value is kept as it is; the form entity encodes it when the request is built.
        if (paramList != null) {
            // Matches are collected first and removed after the loop, because removing from most
            // List implementations while iterating them throws ConcurrentModificationException; a
            // name thus keeps only its newest value, now at the end, and a list given to
            // setHttpPostParams is changed in place.
            List<NameValuePair> delParamList = new ArrayList<NameValuePair>();
            for (NameValuePair nameValPair : paramList) {
                if (nameValPair.getName().equals(name)) {
                    delParamList.add(nameValPair);
                }
            }
            paramList.removeAll(delParamList);
            paramList.add(new BasicNameValuePair(name, value));
        } else {
            paramList = new ArrayList<NameValuePair>();
            paramList.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * Empties the POST list in place instead of dropping it, so a list passed to setHttpPostParams
     * is cleared as well.
     */
    public void clearParams() {
        paramString = "";
        if (paramList != null) {
            paramList.clear();
        }
    }
    @Override
    public void run() {
        // Null only when the POST entity could not be encoded; then no request is made and no hook
        // is called.
        HttpRequestBase httpRequestBase = generateHttpRequestBase();
        if(httpRequestBase != null){
            // Called once before any attempt; the same request object is reused for every URL, so
            // whatever it sets carries over to all retries.
            beforeRequest(httpRequestBase);
            iteratedRequest(httpRequestBase);
            if(isPreferential){
                // index now holds the value iteratedRequest just stored, the host the next
                // preferential run starts from.
                ZZCDebug.d("Debug", "下次优先选中:" + getUrl(index));
            }
        }
    }

    
    /**
     * 产生请求的真实方法
     * @return
     */
    public HttpRequestBase generateHttpRequestBase() {
        HttpRequestBase httpRequestBase = null;
        // Only the body is set here; the URI is assigned per attempt in iteratedRequest. An
        // unknown method value throws, and a POST with no parameters gets no entity.
        switch (method) {
        case HTTPGET:
            httpRequestBase = new HttpGet();
            break;
        case HTTPPOST:
            try {
                HttpPost httpPost = new HttpPost();
                if(paramList != null){
                    httpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
                }
                httpRequestBase = httpPost;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            break;
        default:
            throw new RuntimeException("不明确的Http请求方式");
        }
        
        return httpRequestBase;
    }

    /**
     * 请求完后调用
     * @param httpRequestBase
     * @param response
     * @param index
     * @param isTheLast
     * @return
     */
    public boolean requestSuccess(HttpRequestBase httpRequestBase, HttpResponse response,
            int index, boolean isTheLast) {
        // The default never reports success, so every URL in every lap is tried; returning true
        // stops the loop and records this position as answered, and isTheLast tells the hook this
        // is the final attempt.
        return false;
    }
    
    public boolean requestException(HttpRequestBase httpRequestBase, HttpResponse response,
            IOException e, int index, boolean isTheLast){
        // Returning true stops further attempts; the default goes on to the next URL.
        return false;
    }
    
    public void beforeRequest(HttpRequestBase httpRequestBase){
        
    }

    public String nextUrl() {
        if (nextIndex < 0) {
            throw new ArrayIndexOutOfBoundsException("nextUrl == > nextIndex:" + nextIndex);
        }
        // Wraps to 0 at the end of the array, so with 3 hosts successive calls return hosts 0, 1,
        // 2, 0, 1 and so on.
        if(nextIndex == domains.length){
            nextIndex = 0;
        }
        String url = getUrl(nextIndex++);
        return url;
    }

    public String getUrl(int i) {
        if (i < 0 || i >= domains.length) {
            throw new ArrayIndexOutOfBoundsException("index had out of bounds");
        }
        // Normalisation writes back into prefix and suffix, so it happens once and getPrefix and
        // getSuffix return the changed values afterwards.
        if(!prefix.startsWith("http://")){
            prefix = "http://" + prefix;
        }
        if (!prefix.endsWith(".")) {
            prefix += ".";
        }
        if (!suffix.startsWith("/")) {
            suffix =  "/" + suffix;
        }
        return prefix + domains[i] + suffix + paramString;
    }

    /**
     * 迭代执行网络的请求
     */
    private void iteratedRequest(HttpRequestBase httpRequestBase) {
        // 对上次成功的地址进行优先处理
        int startPos = isPreferential ? index : 0;
        // endPos remembers where the walk began; trial counts the laps completed back to it.
        int endPos = startPos;
        int trial = 0;
        int answeredPos = -1;
        boolean isTheLast = false;
        HttpResponse httpResponse = null;
        while (!isTheLast) {
            // Worked out before the attempt: true only once all retryCount laps are done and the
            // walk is back at its start. With 3 hosts and retryCount 1 from 0, the attempts go to
            // 0, 1, 2 and then 0 with isTheLast true.
            isTheLast = (trial == retryCount) && (startPos == endPos);
            // URI.create throws IllegalArgumentException for malformed text, which is not an
            // IOException, so it leaves run without reaching any hook.
            httpRequestBase.setURI(URI.create(getUrl(startPos)));
            ZZCDebug.i("url", getUrl(startPos));
            try {
                HttpClient httpClient = HttpConnectionManager.getHttpClient();
                // 连接超时:毫秒
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                        timeout);
                // 响应超时:毫秒
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
                httpResponse = httpClient.execute(httpRequestBase);
                // Cancel is checked after execute returns and before the hook sees the response.
                if (isCancel()) {
                    break; // 取消请求
                }
                if (requestSuccess(httpRequestBase, httpResponse, startPos, isTheLast)) {
                    answeredPos = startPos;
                    break;
                }
            } catch (IOException e) {
                if (isCancel()) {
                    break; // 取消请求
                }
                // httpResponse is null here: this attempt got no response.
                if (requestException(httpRequestBase, httpResponse, e, startPos, isTheLast)) {
                    break;
                }
            } finally {
                // This also runs on break. The response's connection goes back to the shared
                // client whether or not a hook read it. trial counts each full lap back to endPos.
                if (httpResponse != null && httpResponse.getEntity() != null) {
                    try {
                        httpResponse.getEntity().consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                httpResponse = null;
                // Moves to the next host, wrapping to 0; since this also runs after a break,
                // startPos ends one past the last host tried.
                startPos = (++startPos == domains.length) ? 0 : startPos;
                trial += (startPos == endPos ? 1 : 0);
            }
        }
        // 优先处理时记录成功的域名索引，都失败时记录结束后的下一个域名索引
        setIndex(isPreferential ? (answeredPos == -1 ? startPos : answeredPos) : index);
    }

}
