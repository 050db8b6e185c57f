/*
 * Static helpers that each fire one asynchronous HTTP request and hand the result to a callback.
 * Most methods build a fresh IService through ServiceGenerator for a fixed base URL, enqueue one
 * call and return at once. The parsed body then goes to an AsyncDataLoadListener or a
 * CodeListener, or is only logged. The methods share no state and need no call order. On failure
 * some write a log line or show a Toast, and the rest do nothing.
 */
package com.dralador.sharetv.data.networks;

import android.widget.Toast;

import com.google.gson.Gson;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.sharetv.App;
import com.dralador.sharetv.data.model.CodeBean;
import com.dralador.sharetv.data.model.DownloadInfo;
import com.dralador.sharetv.data.model.DownloadInfoReq;
import com.dralador.sharetv.data.model.ImageAdvs;
import com.dralador.sharetv.data.model.ImageResult;
import com.dralador.sharetv.data.model.PublicReq;
import com.dralador.sharetv.data.model.RelationUrl;
import com.dralador.sharetv.data.model.ResultInfo;
import com.dralador.sharetv.interfaces.CodeListener;
import com.dralador.sharetv.utils.FileUtil;
import com.dralador.sharetv.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataLoader {
    /**
     * Passes response.body() straight to the listener, so a reply with no parsed body reaches it
     * as null. The listener is called only when a response arrives, never from onFailure.
     */
    public static void getPublicUrl(final AsyncDataLoadListener<PublicReq> listener, String id) {
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        Call<PublicReq> call = service.getPubAddr(id);
        call.enqueue(new Callback<PublicReq>() {
            @Override
            public void onResponse(Call<PublicReq> call, Response<PublicReq> response) {
                listener.onDataLoaded(response.body());
            }

            @Override
            public void onFailure(Call<PublicReq> call, Throwable t) {
                // On a network or conversion failure, the message is appended with a timestamp
                // through FileUtil and also logged. The listener is not notified.
                FileUtil.writeFile(new Date() + "getPublicUrl onFailure值：" + t.getMessage() + "\t\n");
                LogUtil.e("getPublicUrl error == " + t.getMessage());
            }
        });

    }


    /**
     * Uses a plain OkHttp client rather than IService and parses the JSON itself with Gson. OkHttp
     * runs this callback on a background thread. The listener fires only when result is 1 and url
     * is non-null. Any other outcome, including a network failure, produces no callback.
     */
    public static void getWeixinCode(String url, final CodeListener listener) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body stream can be read only once, by string(). Gson returns null for an
                // empty body, which the null check below covers.
                CodeBean bean = new Gson().fromJson(response.body().string(), CodeBean.class);
                if (bean != null && bean.result == 1 && bean.url != null && listener != null) {
                    listener.weixinResult(bean.url);
                }
            }
        });


    }

    /**
     * Reports an error code for a push task. A null or empty task id returns before any request is
     * built, and the reply is only logged.
     */
    public static void getPushIdError(String taskid, final String errorCode) {
        if (taskid == null || "".equals(taskid)) return;
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        service.updatePushHistoryStatus(taskid, errorCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.d("错误日志提交成功" + response.body() + "errorcode=" + errorCode);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * The four arguments map in order to the form fields objName, desc, actionName and channelId.
     * That means packageName is sent as actionName and vcode as channelId.
     */
    public static void postCarshInfo(String curproject, String ex,
                                     String packageName, String vcode) {
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        service.postCrashInfo(curproject, ex, packageName, vcode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.d("错误日志提交成功" + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Uses a different base URL from the other calls, ending in a php/ path so that
     * getRecentAppInfo.php resolves under it. Only the unwrapped data field is delivered, and the
     * listener hears nothing when the body or data is null or the call fails.
     */
    public static void getUpdateInfo(String appkey, final AsyncDataLoadListener<DownloadInfo> listener) {
        IService service = ServiceGenerator.createService(IService.class, "http://clips-service.example/php/");
        Call<DownloadInfoReq> call = service.getRecentAppInfo(appkey);
        call.enqueue(new Callback<DownloadInfoReq>() {
            @Override
            public void onResponse(Call<DownloadInfoReq> call, Response<DownloadInfoReq> response) {
                if (response.body() != null && response.body().data != null)
                    listener.onDataLoaded(response.body().data);
            }

            @Override
            public void onFailure(Call<DownloadInfoReq> call, Throwable t) {
            }
        });
    }


    /**
     * The guard checks only for empty strings. A null id or token still passes, because
     * "".equals(null) is false. The ResultInfo reply is ignored.
     */
    public static void bindUmInfo(String id, String token, String brand, String openId, String yfytoken) {
        if (!"".equals(id) && !"".equals(token)) {
            IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
            Call<ResultInfo> call = service.synDevicesInfo(id, token, brand, openId, yfytoken);
            call.enqueue(new Callback<ResultInfo>() {
                @Override
                public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {

                }

                @Override
                public void onFailure(Call<ResultInfo> call, Throwable t) {
                }
            });
        }
    }




    /**
     * Requests carousel ads with fixed channel and type arguments and uses only the first ad in
     * the returned list.
     */
    public static void getImageInfos(final AsyncDataLoadListener<ImageAdvs> listener) {
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        Call<ImageResult> call = service.getAdvByChannelAndType("125", 5);
        call.enqueue(new Callback<ImageResult>() {
            @Override
            public void onResponse(Call<ImageResult> call, Response<ImageResult> response) {
                // The body, data, a non-empty advs list and the first ad's imgs must all be
                // present. Otherwise a Toast asks the user to contact the administrator and the
                // listener is not called.
                if (response.body() != null && response.body().data != null && response.body().data.advs != null && response.body().data.advs.size() > 0
                        && response.body().data.advs.get(0).imgs != null) {
                    ImageAdvs advs = response.body().data.advs.get(0);
                    // String.split drops trailing empty strings. So "a.jpg;b.jpg" gives [a.jpg,
                    // b.jpg] and "a.jpg;" gives [a.jpg], while an empty imgs gives one empty
                    // entry.
                    List<String> results = Arrays.asList(response.body().data.advs.get(0).imgs.split(";"));
                    // An existing imageInfos list is cleared and reused rather than replaced, so
                    // it ends up holding exactly this response's entries.
                    if (advs.imageInfos == null) {
                        advs.imageInfos = new ArrayList<>();
                    } else {
                        advs.imageInfos.clear();
                    }
                    advs.imageInfos.addAll(results);
                    listener.onDataLoaded(advs);
                } else {
                    Toast.makeText(App.getInstance(), "数据异常，请联系管理员。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ImageResult> call, Throwable t) {
                // A transport failure shows a try-later Toast instead of calling the listener.
                Toast.makeText(App.getInstance(), "请求失败，稍后再试...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The access key is sent as the vedioKey query parameter. A null body is forwarded to the
     * listener as is, while failures only show a Toast.
     */
    public static void getRelationVideoUrl(String accesskey, final AsyncDataLoadListener<RelationUrl> listener) {
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        Call<RelationUrl> call = service.getRelationUrl(accesskey);
        call.enqueue(new Callback<RelationUrl>() {
            @Override
            public void onResponse(Call<RelationUrl> call, Response<RelationUrl> response) {
                listener.onDataLoaded(response.body());
            }

            @Override
            public void onFailure(Call<RelationUrl> call, Throwable t) {
                Toast.makeText(App.getInstance(), "请求失败，稍后再试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts title and url as form fields. The reply's code is printed to stdout only when a body
     * was parsed.
     */
    public static void addNearLog(String title,String url) {
        IService service = ServiceGenerator.createService(IService.class, "http://share-service.example/");
        Call<ResultInfo> call = service.addNearLog(title, url);
        call.enqueue(new Callback<ResultInfo>() {
            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                if (response.body() != null)
                System.out.println("-----------------------"+response.body().code);
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {

            }
        });
    }





}
