package com.eltetec.offerwall.utils.loader;

import android.content.Context;

import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.data.history.HistoryItem;
import com.eltetec.offerwall.model.user.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointHistoryLoader {
    private static final String LOG_TAG = "a";
    private Context context;
    private HistoryListener listener;

    /**
     * 인터넷 연결에 대한 데이터 전달 인터페이스
     *
     */
    public interface HistoryListener {
        /**
         * 응답 파라미터 데이터
         *
         *                  API가 호출되고 응답값을 가져오기 위한 메소드
         *
         * @param historyItemList 이력 및 상태
         */
        void onHistoryLoaded(ArrayList<HistoryItem> historyItemList);

        /**
         * 응답 파라미터 에러
         *
         *                  API가 호출되고 응답값을 가져오는데 있어 에러가 발생되었을 때 호출되는 메소드
         *
         * @param code    실패에 대한 상태코드
         * @param message 확장 메시지
         */
        void onError(int code, String message);
    }

    /**
     * 오퍼월 API 연동하는 곳
     * 서버로 부터 응답값을 받는 순간 파싱하는 곳으로 넘겨주기 위한 부분
     *
     * @param context : 현재 화면 context
     * @param listener : 인터넷 연결에 대한 데이터 전달 인터페이스
     */
    public PointHistoryLoader(Context context, HistoryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 참여 / 사용 이력 초기화/파싱/요청한 곳으로 리스너를 통해서 전달
     *
     * @param response : 응답값
     * @param isOffer : 참여/사용이력 구분
     */
    private void parseHistory(String response, boolean isOffer) {
        // Handles two response shapes: offer history uses "status" equal to "S" with "item_list",
        // usage history uses "code" equal to 0 with "items".
        Logger.debug(LOG_TAG, "parseHistory : json=" + response);
        try {
            JSONObject json = new JSONObject(response);
            if (isOffer) {
                if (json.getString("status").equals("S")) {
                    ArrayList<HistoryItem> historyItemList = new ArrayList<>();
                    // A malformed entry stops the loop, but the items read before it are still
                    // delivered rather than reported as an error.
                    try {
                        JSONArray jsonArray = json.getJSONArray("item_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject joItem = jsonArray.getJSONObject(i);
                            HistoryItem item = new HistoryItem(joItem.getString("app_nm"),
                                    joItem.getString("suc_date"),
                                    joItem.getString("coin"));
                            historyItemList.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onHistoryLoaded(historyItemList);
                } else {
                    // A non-success status is reported as a null list, not through onError;
                    // listeners must handle null.
                    listener.onHistoryLoaded(null);
                }
            } else {
                int responseCode = json.getInt("code");
                if (responseCode == 0) {
                    ArrayList<HistoryItem> historyItemList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = json.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject joItem = jsonArray.getJSONObject(i);
                            HistoryItem item = new HistoryItem(joItem.getString("history_title"),
                                    joItem.getString("reg_date"),
                                    joItem.getString("minus_point"),
                                    joItem.getString("tmoney_point"));
                            historyItemList.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onHistoryLoaded(historyItemList);
                } else {
                    listener.onHistoryLoaded(null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 1007 means the body could not be parsed or lacked the status field. Unlike the
            // network path, listener is not null-checked here.
            listener.onError(1007, null);
        }
    }

    /**
     * history 리스트 요청
     * @param userInfo2 : 유저정보
     * @param isOffer : 참여/사용이력 구분
     */
    public void requestHistory(UserInfo userInfo2, final boolean isOffer) {
        ApiRequest apiRequest = new ApiRequest(context, new ApiResponseListener() {
            @Override
            public void onResponse(String response) {
                parseHistory(response, isOffer);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(LOG_TAG, "volley : error");
                if (listener != null) {
                    // 1001 marks a network failure; the request's own code and message are
                    // dropped.
                    listener.onError(1001, null);
                }
            }
        });

        // The isOffer flag picks both the endpoint here and the parse branch in parseHistory, so
        // the two must stay paired.
        apiRequest.setEndpoint(isOffer? "offer_point_lists":"api/tcoin/point_use_list");
        apiRequest.setParams(userInfo2.getHistoryParams(context));
        apiRequest.send();
    }
}
