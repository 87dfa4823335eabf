/*
 * Checks device connectivity and sends HTTP requests to the app's server through Apache
 * HttpClient. Most request helpers turn a parameter map or User into JSON with Gson, pass it
 * through AuthCode.encodeAgain with a shared key, and append it to the URL. They then send it
 * through client2ServiceDoGet(String), which returns the body only for status 200 and ""
 * otherwise. Replies are parsed as GsonResult: its res value picks success or error, and on
 * success its code is run through AuthCode.decodeAgain with the same key before being parsed into
 * the target type. Brand requests also read and mark a DataProvider record named "Goods/hotBrand"
 * for the requested page.
 */
package com.ab.distrib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.bean.GsonCode;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.BrandCode;
import com.ab.distrib.dataprovider.domain.Image;
import com.ab.distrib.dataprovider.domain.Spec;
import com.ab.distrib.dataprovider.domain.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetUtil {

    /**
     * Shared by every encode and decode call here, so requests and replies must use the same
     * value; clent2ServiceDoGetForGoodById repeats it as a literal, and clent2ServiceDoGetForUser
     * uses its own key parameter instead.
     */
    private static String key = "caecb*";

    /**
     * One Gson instance is reused for every serialization and parse in this class.
     */
    private static Gson gson = new Gson();

    /**
     * Returns true as soon as any network reports CONNECTED; returns false when the service or the
     * network array is null or nothing is connected.
     */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] net = connManager.getAllNetworkInfo();
            if (net != null) {
                for (int i = 0; i < net.length; i++) {
                    if (net[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the Wi-Fi network type, so a connected mobile network still gives false here.
     */
    public static boolean isOpenWifi(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }
    /**
     * 返回的是String类型的数据
     * @param url
     * @return
     * @throws Exception
     */
    public static String executeGet(String url) throws Exception
    {
        // Any Throwable is swallowed and result stays null, unlike client2ServiceDoGet, which
        // returns "" on failure; the status code is never checked, so an error page body is
        // returned as text.
        BufferedReader in = null;
        String result = null;
        try {
            HttpClient client = new DefaultHttpClient();

            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                // Every line, including the last, gets the platform line separator, so the result
                // always ends with one when the body is not empty.
                sb.append(line+NL);
            }
            in.close();
            result = sb.toString();
        } catch (Throwable e) {
        } finally {
            if (in != null) {
                try {
                    // The finally close covers the path where reading throws before the close
                    // inside the try.
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * 向服务器发送GET请求，返回响应内容
     * @param url
     * @return
     */
    public static String client2ServiceDoGet(String url)
    {
        HttpClient client = null;
        String result = "";
        try {
            // A malformed URL makes new URI throw; it is caught below and the method returns "".
            HttpGet get = new HttpGet(new URI(url));
            client = new DefaultHttpClient();
            //set request headers
            get.addHeader("Accept", "text/json;");
            //请求超时
            client.getParams().setParameter("http.connection.timeout", 6000);
            //读取超时
            client.getParams().setParameter("http.socket.timeout", 6000);
            // Both the 6000 ms connect and read timeouts are set on the client before execute, so
            // they apply to this request.
            HttpResponse response = client.execute(get);
            // Any status other than 200 leaves result as "", which callers see as empty text or as
            // a null parse result.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                android.util.Log.d("meyki", "正确响应，响应码是：" + response.getStatusLine().getStatusCode());
                result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        } finally {
            if (client != null)
            {
                // A new client is built per call, so shutting its connection manager down in
                // finally releases connections on success and failure alike.
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * 返回值是服务器传入的String类型数据
     * @param param
     * @param url
     * @return
     */
    public static String client2SerStringDoGet(Map<String,Object> param,String url)
    {
        if(param!=null)
        {
            Set<Entry<String, Object>> set=param.entrySet();
            for(Entry<String, Object> entry:set)
            {
                String key=entry.getKey().toString();
                String value=entry.getValue().toString();
                url+=key+"="+value+"&";
            }
            url=url.substring(0,url.length()-1);
        }
        return client2ServiceDoGet(url);
    }

    /**
     * 客户端向服务器发送json数值
     * @param url
     * @param params  客户端要发送的数据
     * @return
     */
    public static String client2ServiceDoGet(String url,Map<String,Object> params)
    {
        // The encoded JSON is appended with no separator, so url must end where the value belongs,
        // as with the ".../code/" path used below.
        String jsonStr = gson.toJson(params);
        jsonStr = AuthCode.encodeAgain(jsonStr,key);
        url = url + jsonStr;
        return client2ServiceDoGet(url);
    }

    /**
     * 客户端向服务器发送json数值
     * @param params
     * @param url
     * @return
     */
    public static GsonResult client2ServiceDoGet(Map<String,Object> params,String url)
    {
        // Gson returns null for the empty string a failed request produces, so callers must handle
        // a null GsonResult.
        String jsonStr = gson.toJson(params);
        jsonStr = AuthCode.encodeAgain(jsonStr,key);
        url = url + jsonStr;
        android.util.Log.d("meyki",url);
        String json = client2ServiceDoGet(url);
        return gson.fromJson(json, GsonResult.class);
    }

    /**
     * 向服务器请求产品Code值
     * @param objUrl  请求的地址
     * @param params   请求携带的参数
     * @return    返回产品code
     */
    public static GoodCode clent2ServiceDoGetForGood(String objUrl,
                                                      Map<String, Object> params) {
        // Delegates to the package-level variant, which does the work.
        return client2ServiceDoGetForGoodEx(objUrl, params);
    }

    static GoodCode client2ServiceDoGetForGoodEx(String objUrl,
                                                  Map<String, Object> params) {
        // Stays null when the reply is empty or unparseable, when res is anything but "success",
        // or when any exception is thrown; only a success reply has its decoded code parsed into
        // GoodCode.
        GoodCode results = null;

        try {
            android.util.Log.d("meyki", "请求参数：" + gson.toJson(params));
            String url = objUrl + AuthCode.encodeAgain(gson.toJson(params), key);
            android.util.Log.d("meyki", "请求地址：" + url);
            String serResult = NetUtil.client2ServiceDoGet(url);
            android.util.Log.d("meyki", serResult);
            GsonResult gsonResult = gson.fromJson(serResult, GsonResult.class);

            if (gsonResult == null) {
                results = null;
            } else if ("success".equals(gsonResult.getRes())) {

                LogUtils.d("gsonResult.getCode()= " + gsonResult.getCode());
                String resultcode = AuthCode.decodeAgain(gsonResult.getCode(),
                        key);

                results = gson.fromJson(resultcode, GoodCode.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * 向服务器请求产品Code值 By Id
     * @param params   请求携带的参数
     * @return    返回产品code
     */
    public static Map<String,Object> clent2ServiceDoGetForGoodById(Map<String, Object> params)
    {
        // Uses a fixed endpoint and fastjson rather than Gson. It returns null for an empty reply,
        // for res "error" and for any other res. On success it flattens the decoded data into
        // maps: six string fields, a bonus map, intro and image lists, and a spec map with result
        // and a Spec list. Parse errors are not caught here and reach the caller.
        Map<String,Object> server2Client = new HashMap<String,Object>();
        String objUrl =StartApp.BASE_TO_SERVICE + "Goods/goodsInfo/action/android/code/";
        objUrl = objUrl+ AuthCode.encodeAgain(gson.toJson(params), key);//加密
        android.util.Log.d("meyki", "请求的值是：" + objUrl);
        String serResult = NetUtil.client2ServiceDoGet(objUrl);//调用Get方法向服务器发送请求
        if(TextUtils.isEmpty(serResult)){
            return null;
        }
        else if("error".equals(JSON.parseObject(serResult).getString("res"))){
            android.util.Log.d("meyki", "请求失败！");
            return null;
        }
        else if("success".equals(JSON.parseObject(serResult).getString("res"))){
            JSONObject jsonResult = JSON.parseObject(serResult);
            String codeResult = jsonResult.getString("code");
            // Decoded with a literal equal to the key field, so the two must change together.
            codeResult = AuthCode.decodeAgain(codeResult,"caecb*");
            JSONObject jsonCode = JSON.parseObject(codeResult);
            server2Client.put("result", jsonCode.getString("result"));
            server2Client.put("message", jsonCode.getString("message"));
            HashMap<String,Object> data = new HashMap<String,Object>();
            JSONObject Objdata = JSON.parseObject(jsonCode.getString("data"));
            data.put("id", Objdata.getString("id"));
            data.put("name", Objdata.getString("name"));
            data.put("price", Objdata.getString("price"));
            data.put("cat", Objdata.getString("cat"));
            data.put("share_money", Objdata.getString("share_money"));
            data.put("status", Objdata.getString("status"));
            Map<String,String> bonus = new HashMap<String,String>();
            JSONObject jsonBonus = Objdata.getJSONObject("bonus");
            bonus.put("result", jsonBonus.getString("result"));
            bonus.put("message", jsonBonus.getString("message"));
            data.put("bonus", bonus);
            // intro, image and the spec mess entry arrive as JSON text inside string fields, so
            // each is parsed a second time.
            List<String> intro = JSON.parseArray(Objdata.getString("intro"), String.class);//获取产品介绍的字符串类型list
            data.put("intro", intro);
            List<Image> image = JSON.parseArray(Objdata.getString("image"),Image.class);//产品类型List
            data.put("image", image);
            Map<String,Object> spec = new HashMap<String, Object>();
            JSONObject jsonSpec = JSON.parseObject(Objdata.getString("spec"));
            spec.put("result", jsonSpec.getString("result"));
            List<Spec> mess = JSON.parseArray(jsonSpec.getString("mess"),Spec.class);
            spec.put("mess", mess);
            data.put("spec", spec);
            server2Client.put("data", data);
        }
        else{
            server2Client = null;
        }
        return server2Client;
    }


    /**
     * 向服务器请求品牌Code值
     * @param isRefresh 是否刷新
     * @param objUrl  请求的地址
     * @param params   请求携带的参数
     * @return    返回品牌code
     */
    public static BrandCode clent2ServiceDoGetForBrand(boolean isRefresh, String objUrl,
                                                        Map<String, Object> params) {
        // With isRefresh the network is tried first and the DataProvider record is only a
        // fallback; without it the record is tried first and the network only when the record is
        // not a BrandCode. params must hold an Integer under "p", or the cast throws.
        BrandCode brandCode = null;

        if (isRefresh) {
            brandCode = client2ServiceDoGetForBrandEx(objUrl, params);
            if (brandCode == null) {
                Object tmp = DataProvider.getInstance(null).getMutipleData("Goods/hotBrand",
                        (Integer) params.get("p"), "0", System.currentTimeMillis());
                if (tmp != null && tmp instanceof BrandCode) {
                    brandCode = (BrandCode) tmp;
                }
            }
        } else {
            Object tmp = DataProvider.getInstance(null).getMutipleData("Goods/hotBrand",
                    (Integer) params.get("p"), "0", System.currentTimeMillis());
            if (tmp != null && tmp instanceof BrandCode) {
                brandCode = (BrandCode) tmp;
            } else {
                brandCode = client2ServiceDoGetForBrandEx(objUrl, params);
            }
        }
        return brandCode;
    }

    static BrandCode client2ServiceDoGetForBrandEx(String objUrl,
                                                    Map<String, Object> params) {
        BrandCode results = null;

        try {

            // res is not checked here. A null GsonResult from an empty reply throws at getCode,
            // and the exception is caught below, so the method returns null.
            GsonResult gsonResult = client2ServiceDoGet(params, objUrl);
            results = gson.fromJson(AuthCode.decodeAgain(gsonResult.getCode(), key), BrandCode.class);
            if (results != null) {
                // After a successful parse, only the page number, "0" and the current time are
                // passed to DataProvider; the BrandCode itself is not stored here.
                DataProvider.getInstance(null).setMutiplelData("Goods/hotBrand",
                        (Integer) params.get("p"), "0", System.currentTimeMillis());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;

    }

    /**
     * 向服务器进行用户相关的请求
     * @param objUrl  请求的地址
     * @param u  请求携带的参数
     * @return    返回是否成功，如果成功返回标识，否则返回null
     */
    public static String clent2ServiceDoGetForUser(String objUrl, User u,
                                                   String key) {
        // Returns the decoded user_id on success, "fail" when the decoded code parses to null,
        // "error" for res "error", and null for an empty or unparseable reply or any other res.
        // With a null user the URL is sent unchanged, and the key parameter hides the static key.
        String res = null;
        String result="";
        if (null != u) {
            String jsonStr = gson.toJson(u);
            jsonStr = AuthCode.encodeAgain(jsonStr, key);
            objUrl = objUrl + jsonStr;
        }
        android.util.Log.d("meyki", "请求的url："+objUrl);
        try {
            // client2ServiceDoGet catches its own failures and returns "", so this catch is rarely
            // reached.
            result = client2ServiceDoGet(objUrl);//向服务器发送请求
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.util.Log.d("meyki","响应回来的是："+result);
        GsonResult gsonResult = gson.fromJson(result, GsonResult.class);//把响应的结果转换成gsonResult实例
        if (null != gsonResult) {
            android.util.Log.d("meyki","netUtil中gsonResult"+gsonResult.toString());
            if ("success".equals(gsonResult.getRes())) {
                GsonCode code = gson
                        .fromJson(AuthCode.decodeAgain(gsonResult.getCode(), key),
                                GsonCode.class);//把Code代码转换成实例格式

                res = null == code ? "fail" : code.getUser_id();
            } else if ("error".equals(gsonResult.getRes())) {
                res = "error";
            }
        }
        return res;
    }

    /**
     * Writes the bitmap to a timestamped file under external storage and uploads it as the
     * multipart part "photo". Failures while writing or sending propagate through throws
     * Exception.
     */
    public static String client2ServiceForPost(String urlPath,Bitmap bitmap) throws Exception {

        HttpPost httpPost = new HttpPost(urlPath);
        HttpClient client = new DefaultHttpClient();
        MultipartEntity mulentity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        String path = Environment.getExternalStorageDirectory()+"/Android/data/cache/";
        File f = new File(path);
        if (!f.exists()) {
            // mkdir creates only the last directory, so the parent path must already exist.
            f.mkdir();
        }
        File fileImage = new File(path + getPhotoFileName());
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(fileImage));
        // The image is compressed as JPEG at quality 100 even though the file name ends in ".png".
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        mulentity.addPart("photo", new FileBody(fileImage));
        httpPost.setEntity(mulentity);
        HttpResponse response = client.execute(httpPost);
        int stateCode = response.getStatusLine().getStatusCode();
        StringBuffer sb = new StringBuffer();
        if(stateCode==HttpStatus.SC_OK) {
            HttpEntity result = response.getEntity();
            if(result!=null) {
                InputStream is = result.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String tempLine;
                while((tempLine = br.readLine())!=null) {
                    // Lines are joined with no separator, and a non-200 status or missing entity
                    // returns "".
                    sb.append(tempLine);
                }
            }
        }

        // Aborting the request after the body is read releases its connection.
        httpPost.abort();
        return sb.toString();
    }
    /**
     * Produces names like IMG_yyyyMMdd_HHmmss.png; the quotes make IMG literal text, so two calls
     * in the same second give the same name and the later file overwrites the earlier one.
     */
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }
}
