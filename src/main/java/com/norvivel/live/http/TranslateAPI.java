/*
 * Sends one piece of text to a translation endpoint and reports either the translated text or a
 * failure to a TranslateListener. Post wraps the text in a JSON array holding a single object with
 * a "Text" key. It puts the target language from TranslateManager in the query string and that
 * manager's key in a request header, then enqueues the call with OkHttp. The reply is read as an
 * array whose first element holds a "translations" array; the "text" of that array's first element
 * goes to onSuccess.
 */
package com.norvivel.live.http;

import com.norvivel.live.config.Const;
import com.norvivel.live.http.request.TranslateListener;
import com.norvivel.live.manager.TranslateManager;
import com.xuexiang.xhttp2.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TranslateAPI {
    /**
     * Set by each Post call and read inside the callbacks, so the listener given to the latest
     * Post is the one notified.
     */
    private TranslateListener translateListener;
   public void Post(String content,TranslateListener translateListener){
       this.translateListener=translateListener;
       String endpoint = Const.APP_SERVICE_API + "/";
       String route = "translate?api-version=3.0&to="+ TranslateManager.getInstance().getLanguage();
       String url=endpoint+route;
       Map Map = new HashMap<String, String>();
       Map.put("Text", content);
       List<Map> params=new ArrayList<>();
       params.add(Map);
       Request request = new Request.Builder()
               .url(url)
               .post(HttpUtils.getJsonRequestBody(params))//传递请求体
               .addHeader("Ocp-Apim-Subscription-Key", TranslateManager.getInstance().getMicroTransKey())
               .addHeader("Content-type", "application/json")
               .build();
       OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {
       @Override
       public void onFailure(Call call, IOException e) {
           // Both callbacks run on OkHttp's background thread, so listener code that touches the
           // UI must switch threads itself.
           TranslateAPI.this.translateListener.onError();
       }
       @Override
       public void onResponse(Call call, Response response) {
           try {
                   String body=response.body().string();

                   JSONParser jsonParser=new JSONParser();
                   JSONArray jsonArray= null;
                   jsonArray = (JSONArray) jsonParser.parse(body);
                   JSONObject jsonObject=(JSONObject)jsonArray.get(0);
                   jsonArray=(JSONArray) jsonObject.get("translations");
                   jsonObject=(JSONObject)jsonArray.get(0);
                   String translateTxt=(String) jsonObject.get("text");
                   TranslateAPI.this.translateListener.onSuccess(translateTxt);
           } catch (Exception e) {
               // Any unexpected body lands here as onError. That covers a non-array body, an empty
               // array, a missing "translations" key, or a value of the wrong type.
               TranslateAPI.this.translateListener.onError();
               e.printStackTrace();
           }
       }
   });
   }
}
