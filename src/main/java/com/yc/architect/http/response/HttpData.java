/*
 * Posts two form requests through OkhttpManager and turns their JSON replies into entity lists
 * handed to a BaseHttpListener. qinganVideoClass fetches one page of categories as ArticleEntity
 * objects. qinganVideoDetail fetches one page of items under a category id as DetailsEntity
 * objects of the caller's media type. In both, a reply without the expected key goes to the
 * callback's own failure method, which shows a toast and calls listener.error, so callers handle
 * it like any other failure.
 */
package com.yc.architect.http.response;

import com.yc.architect.entity.ArticleEntity;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.http.Url;
import com.yc.architect.utils.BuildConfigUtils;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * 获取 请檬课程分类
     *
     */
    public static void qinganVideoClass(int page, int type, String pid, BaseHttpListener listener){
        HttpBody body = new HttpBody();
        body.add("page", page);
        body.add("type", type);
        // pid is optional: when DataUtils.isEmpty reports it empty, the field is left out of the
        // body instead of being sent blank.
        if(!DataUtils.isEmpty(pid)) body.add("pid", pid);

        OkhttpManager.getInstance().post(Url.jianzhuClass, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                if(!DataUtils.isNull(obj, "data")){
                    List<ArticleEntity> mData = new ArrayList<>();
                    JSONArray arrays = obj.getJSONArray("data");
                    // Each array element becomes one ArticleEntity, in order, so a zero-length
                    // array still reaches listener.success as an empty list.
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject object = arrays.getJSONObject(i);
                        ArticleEntity entity = new ArticleEntity();
                        entity.icon = DataUtils.getString(object, "thumb_url");//封面
                        entity.title = DataUtils.getString(object, "name");
                        entity.desc = DataUtils.getString(object, "content");
                        entity.id = DataUtils.getString(object, "id");//业务id
                        entity.number = DataUtils.getInt(object, "count");//上传的个数
                        mData.add(entity);
                    }
                    listener.success(mData);
                } else {
                    // Calling failure here gives the same toast and listener.error as a transport
                    // error; its first argument is ignored.
                    failure("", "获取数据错误");
                }
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * 获取 请檬课程详情
     *
     * @param pid   id
     * @param page  页码
     * @param isVideo 视频或音频
     */
    public static void qinganVideoDetail(String pid, int page, DataTypeEnum isVideo, BaseHttpListener listener){
        HttpBody body = new HttpBody();
        body.add("class_id", pid);
        body.add("page", page);

        OkhttpManager.getInstance().post(Url.jianzhuList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                // The item list sits one level deeper, under info.data; if info lacks a data
                // array, getJSONArray throws JSONException.
                if(!DataUtils.isNull(obj, "info")){
                    JSONObject info = obj.getJSONObject("info");
                    List<DetailsEntity> mData = new ArrayList<>();
                    JSONArray data = info.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        DetailsEntity entity = new DetailsEntity();
                        JSONObject object = data.getJSONObject(i);
                        entity.name = DataUtils.getString(object, "title");
                        entity.desc = DataUtils.getString(object, "");
                        entity.url = DataUtils.getString(object, "url");

                        // Forcing status to 0 means it never equals 1, the value
                        // PlayService.playIndex checks before blocking non-VIP playback.
                        if(BuildConfigUtils.isHuaWei()){//是否是华为渠道，是的话都不是vip
                            entity.status = 0;
                        } else {//不是的话走正常流程
                            entity.status = DataUtils.getInt(object, "status");
                        }
                        entity.id = DataUtils.getInt(object, "id");

                        // Every item takes the caller's type; only video items read a cover from
                        // thumb_url, so audio items keep photo null.
                        entity.type = isVideo;
                        if(entity.type == DataTypeEnum.Video)
                            entity.photo = DataUtils.getString(object, "thumb_url");

                        mData.add(entity);
                    }

                    listener.success(mData);
                } else {
                    failure("", "获取详情数据错误");
                }
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }



}
