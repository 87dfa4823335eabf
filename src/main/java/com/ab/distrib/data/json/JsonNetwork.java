/*
 * Sends one CommonRequest to the server on a background thread and hands a CommonResponse back on
 * the UI thread. doInBackground takes JasonPostUrl when request_method is 1 and the photo upload
 * JasonPostUrlDoPost otherwise. Both build a URL from MethodName indexed by request_id, encode the
 * request with AuthCode, and pass the decoded "code" field of a successful reply to JsonResponse.
 * Any failure becomes a RESULT_FAILED response with the HTTP status as ErrMsg. onPostExecute first
 * asks the optional IAsyworkCompleted whether to drop the result, and otherwise passes it to
 * IJsonResultListener.
 */
package com.ab.distrib.data.json;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ab.distrib.StartApp;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.Utils;
import com.alibaba.fastjson.JSON;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Each instance runs one request: AsyncTask allows execute only once, so every call needs a new
 * JsonNetwork.
 */
public class JsonNetwork extends AsyncTask<CommonRequest, View, CommonResponse> {
    /**
     * 店铺报表数据
     */
    public static final int DATA_REPORT_PAGE_REQUEST = 0;

    /**
     * 订单数量
     */
    public static final int DATA_REPORT_COUNT_REQUEST = 1;

    /**
     * 租借委托
     */
    public static final int DATA_REPORT_RENT_REQUEST = 2;

    /**
     * 订单列表
     */
    public static final int DATA_ORDER_LIST_REQUEST = 3;

    /**
     * 我的帐户列表
     */
    public static final int DATA_MINE_REQUEST = 4;

    /**
     * 注册登录
     */
    public static final int DATA_DISTRIBUTON_REGLOGIN_REQUEST = 5;

    /**
     * 登录
     */
    public static final int UER_LOGIN_REQUEST = 6;

    /**
     * 查询店铺列表
     */
    public static final int SHOP_LIST_REQUEST = 7;

    /**
     * 店铺收藏
     */
    public static final int SHOP_ADD_BOOKMARK_REQUEST = 8;

    /**
     * 取消店铺收藏
     */
    public static final int SHOP_CANCEL_BOOKMARK_REQUEST = 9;

    public static final int SHOP_HOT_LIST_REQUEST = 10;

    /**
     * 查询所有省市数据
     */
    public static final int SHOP_ALL_CITY_LIST_REQUEST = 11;

    /**
     * 查看店铺详情
     */
    public static final int SHOP_DETAIL_INFO = 12;

    /**
     * 查询收藏该店铺的人
     */
    public static final int SHOP_FOLLOWERS = 13;

    /**
     * 添加商品
     */
    public static final int ADD_GOOD = 14;

    /**
     * 获取商品栏目列表
     */
    public static final int ADD_GOOD_GET_CATES = 15;

    /**
     * 添加商品时，上传图片
     */
    public static final int ADD_GOOD_UPLOAD_IMG = 16;

    /**
     * 获取商品信息
     */
    public static final int GET_GOOD_INFO = 17;

    /**
     * Index of the only request that doInBackground reads; any further varargs are ignored.
     */
    public static final int FIRST = 0;
    /**
     * 接口方法名,按请求id索引
     */
    public final static String[] MethodName = new String[] {
            "Shop/dataIndex",
            "Shop/orderCount",
            "Shop/totalCount",
            "Member/orderList",
            "Member/account",
            "Member/getRegLogin",
            "User/Login",
            "Shop/shopList",
            "Shop/shopAddCollect",
            "Shop/shopDelCollect",
            "Member/region",
            "Member/getRegion",
            "shop/userGoodsShop",
            "shop/getFollowers",
            "shop/addgoods",
            "shop/getshopCats",
            "shop/addgoodsavator",
            "shop/editgoods"
    };

    /**
     * onResultSuccess is called for failures too, so implementers must check result.result before
     * using the typed fields.
     */
    public interface IJsonResultListener {
        /**
         * API数据请求完成后调用此方法
         * 
         * @param result : 网络请求返回值
         */
        abstract void onResultSuccess(CommonResponse result);

        /**
         * 点击进行网络请求时调用方法
         */
        abstract void onNetworkRequest();
    }

    private IJsonResultListener mListener;

    /**
     * Passed to Utils.isNetworkOk before sending, and used for the error toasts in onPostExecute.
     */
    private Context mContext;

    /**
     * hasCancel runs in onPostExecute before the result listener; returning true drops the result
     * without calling that listener.
     */
    public interface IAsyworkCompleted {
        /**
         * 检查异步操作是否已经被取消
         */
        boolean hasCancel(CommonResponse result);

    }

    /**
     * Only one such listener is held, so a later call replaces the earlier one. Set it before
     * execute, since onPostExecute reads it.
     */
    public void addDoworkCompletedNotify(IAsyworkCompleted lt) {
        mAsyListener = lt;
    }

    private IAsyworkCompleted mAsyListener;

    public JsonNetwork(Context context, IJsonResultListener listen) {
        super();
        mContext = context;
        mListener = listen;
    }

    /**
     * 60000 ms, that is 60 seconds, used both as the connect timeout and as the socket read
     * timeout.
     */
    private static final int DE_HttpNetTimeOut = 60000;

    /**
     * GET方法，发送请求
     * 
     * @throws Exception
     */
    public CommonResponse JasonPostUrl(CommonRequest request) throws Exception {
        // Sends the encoded request in the URL, or for login in a POST form body. Returns the
        // decoded response, or a failure response when any step goes wrong.
        String strUrl;
        // Stays 0 when the network is off or execute throws, so a failure ErrMsg of "0" means no
        // HTTP status was received.
        int HttpStatus = 0;
        // 网络可用时才请求
        if (Utils.isNetworkOk(mContext)) {
            // request_id indexes MethodName; for example, request_id 3 gives BASE_TO_SERVICE +
            // "Member/orderList/action/android/code/". An id outside 0..17 throws
            // ArrayIndexOutOfBoundsException, which escapes this method.
            strUrl = StartApp.BASE_TO_SERVICE + MethodName[request.request_id] + "/action/android/code/";
            // JsonRequest first turns the request into text, which is then encoded with the same
            // fixed key later used to decode the reply's "code" field.
            String code = AuthCode.encodeAgain(new JsonRequest().Request(request), "caecb*");
            HttpRequestBase httprequest;
            // For request_id 6 (UER_LOGIN_REQUEST) the URL ends at code/, and the encoded text
            // goes as form field "code" in a UTF-8 POST body.
            if (UER_LOGIN_REQUEST == request.request_id) {
                // 登录的密码不放进url：url到code/为止，code放在POST请求体里
                HttpPost post = new HttpPost(strUrl);
                post.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("code", code)), HTTP.UTF_8));
                httprequest = post;
            } else {
                // Every other request appends the encoded text to the URL path and is sent as GET.
                strUrl = strUrl + code;
                httprequest = new HttpGet(strUrl);
            }
            Log.d("liyc", strUrl);

            httprequest.addHeader("Accept", "text/json;");
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParameters = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, DE_HttpNetTimeOut);
            HttpConnectionParams.setSoTimeout(httpParameters, DE_HttpNetTimeOut);
            try {
                HttpResponse httpResponse = httpClient.execute(httprequest);
                HttpStatus = httpResponse.getStatusLine().getStatusCode();
                // Only status 200 reads the body; a 404, for example, falls through to the failure
                // response with ErrMsg "404".
                if (HttpURLConnection.HTTP_OK == HttpStatus) {
                    StringBuilder builder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
                            .getContent()));
                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // before parsing.
                    for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
                        builder.append(s);
                    }
                    Log.i("Jason", "output=" + builder.toString());

                    try {
                        // The reply must be a JSON object whose "res" is "success", and its "code"
                        // string holds the encoded payload. Anything else, such as a 200 reply
                        // with a different "res", ends as a failure with ErrMsg "200".
                        if ((JSON.parseObject(builder.toString()) != null)
                                && "success".equals(JSON.parseObject(builder.toString()).getString("res"))) {
                            String data = AuthCode.decodeAgain(
                                    JSON.parseObject(builder.toString()).getString("code"), "caecb*");

                            if (data != null) {
                                Log.d("tiger", "data的值是：" + data);
                                JsonResponse jsr = new JsonResponse();
                                // JsonResponse turns the decoded text into the response object for
                                // this request, and its result is then forced to RESULT_SUCCESS.
                                CommonResponse response = jsr.Response(request, data);

                                // 将成功做上标记
                                response.result = JsonResponse.RESULT_SUCCESS;
                                if (response != null) {
                                    // 返回
                                    return response;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse or mapping errors are only logged, which leads to the failure
                        // response with ErrMsg "200".
                        e.printStackTrace();
                    }
                }
            } catch (ClientProtocolException e) {
                // Transport errors, timeouts included, are logged and end in the failure response.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 网络请求异常失败原因,打印出来
        Log.i("cat", "HttpStatus=" + HttpStatus);
        // 请求失败
        CommonResponse responseFail = new CommonResponse();
        // 响应id值， 取自request
        responseFail.Response_id = request.request_id;
        // Response_id echoes request_id so the listener can tell which call failed, and ErrMsg
        // holds the HTTP status as text.
        responseFail.result = JsonResponse.RESULT_FAILED;
        responseFail.ErrMsg = HttpStatus + "";
        return responseFail;
    }

    /**
     * POST方法，上传图片
     * 
     * @throws Exception
     */
    public CommonResponse JasonPostUrlDoPost(CommonRequest request) throws Exception {
        // Upload variant. It always POSTs, puts the encoded request in the URL as the GET path
        // does, and sends the bitmap as a multipart "photo" file. Reply handling and failure
        // responses are the same as in JasonPostUrl.
        String strUrl;
        int HttpStatus = 0;
        // 网络可用时才请求
        if (Utils.isNetworkOk(mContext)) {
            strUrl = StartApp.BASE_TO_SERVICE + MethodName[request.request_id] + "/action/android/code/";
            strUrl = strUrl + AuthCode.encodeAgain(new JsonRequest().Request(request), "caecb*");

            HttpPost httprequest = new HttpPost(strUrl);

            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParameters = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, DE_HttpNetTimeOut);
            HttpConnectionParams.setSoTimeout(httpParameters, DE_HttpNetTimeOut);
            try {

                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);// 创建MultipartEntity，并设置浏览器兼容模式
                // 选择图片的存贮方式
                String dirStr = Environment.getExternalStorageDirectory() + "/Android/data/cache/";

                // If the directory cannot be created, opening the file below throws
                // FileNotFoundException, an IOException, which ends in the failure response.
                File dir = new File(dirStr);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                // 上传图片
                // 文件名字从当前时间生成
                File file = new File(dirStr + getPhotoFileName());
                // The image goes to a file on external storage first because FileBody uploads the
                // contents of a file.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                // Only an AddGoodRequest's bitmap is written, as JPEG at quality 100. A null
                // bitmap throws NullPointerException, which escapes to doInBackground.
                if (request instanceof AddGoodRequest) {
                    ((AddGoodRequest) request).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }

                // The stream must be flushed and closed before FileBody reads the file, or
                // buffered bytes could be missing from the upload.
                bos.flush();
                bos.close();

                FileBody fb = new FileBody(file);

                reqEntity.addPart("photo", fb);

                httprequest.setEntity(reqEntity);

                HttpResponse httpResponse = httpClient.execute(httprequest);
                HttpStatus = httpResponse.getStatusLine().getStatusCode();
                if (HttpURLConnection.HTTP_OK == HttpStatus) {
                    StringBuilder builder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
                            .getContent()));
                    for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
                        builder.append(s);
                    }
                    Log.i("Jason", "output=" + builder.toString());

                    try {
                        if ((JSON.parseObject(builder.toString()) != null)
                                && "success".equals(JSON.parseObject(builder.toString()).getString("res"))) {
                            String data = AuthCode.decodeAgain(
                                    JSON.parseObject(builder.toString()).getString("code"), "caecb*");

                            if (data != null) {
                                Log.d("tiger", "data的值是：" + data);
                                JsonResponse jsr = new JsonResponse();
                                CommonResponse response = jsr.Response(request, data);

                                // 将成功做上标记
                                response.result = JsonResponse.RESULT_SUCCESS;
                                if (response != null) {
                                    // 返回
                                    return response;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 网络请求异常失败原因,打印出来
        Log.i("cat", "HttpStatus=" + HttpStatus);
        // 请求失败
        CommonResponse responseFail = new CommonResponse();
        // 响应id值， 取自request
        responseFail.Response_id = request.request_id;
        responseFail.result = JsonResponse.RESULT_FAILED;
        responseFail.ErrMsg = HttpStatus + "";
        return responseFail;
    }

    /**
     * Builds a name from the current local time with the pattern 'IMG'_yyyyMMdd_HHmmss: "IMG_",
     * eight date digits, an underscore, six time digits, then ".png".
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * Runs off the UI thread. Returns null when the request is null or a send method threw, and in
     * that case onPostExecute calls no listener.
     */
    @Override
    protected CommonResponse doInBackground(CommonRequest... requests) {
        CommonResponse response = null;

        CommonRequest request = requests[FIRST];
        if (null != request) {
            // 1 为GET请求,其它为POST上传
            if (1 == request.request_method) {
                try {
                    response = JasonPostUrl(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    response = JasonPostUrlDoPost(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * When the task is cancelled, AsyncTask calls this instead of onPostExecute, so neither
     * listener sees a result.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(CommonResponse result) {
        boolean isCancel = false;
        // The cancel check runs first; if hasCancel returns true, mListener is skipped entirely.
        if (mAsyListener != null) {
            isCancel = mAsyListener.hasCancel(result);
            Log.i("tiger", "isCancel=" + isCancel);
        }
        if (!isCancel && mListener != null) {
            if (result != null) {

                // 有异常发生
                if (result.result == JsonResponse.RESULT_FAILED && result.ErrMsg != null) {
                    int errMsgCode = -1;
                    // 获取异常码
                    try {
                        errMsgCode = Integer.parseInt(result.ErrMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 异常码为非负数(HTTP状态码,0代表未连接服务器)时不提示
                    if (errMsgCode >= 0) {
                    } else {
                        // 非必须输出的异常
                        if (!TextUtils.isEmpty(result.ErrMsg)) {
                            Toast.makeText(mContext, result.ErrMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Called for success and failure alike, after any toast.
                mListener.onResultSuccess(result);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
