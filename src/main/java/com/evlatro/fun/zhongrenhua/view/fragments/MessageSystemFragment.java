/*
 * Loads one type of the customer's messages and lists them, opening a detail screen for a tapped
 * row. initData posts CustomerId and the getType value to the message-list endpoint. A reply with
 * code 200 stores its data array in mMessages and binds it to the list. onItemClick reads the same
 * mMessages by position, so the click handler depends on the adapter and the field holding the
 * same array. Subclasses change only getType.
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;
import com.evlatro.fun.zhongrenhua.view.activities.MessageDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息列表，点击查看详情
 */
public class MessageSystemFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Set only by a successful reply; it is the same array the SimpleAdapter displays, which keeps
     * row positions and indexes in step.
     */
    private JSONArray mMessages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mListView = view.findViewById(R.id.list_view);
        mListView.setEmptyView(view.findViewById(R.id.txt_empty));
        mListView.setOnItemClickListener(this);
        initData();
        return view;
    }

    /**
     * 消息类型：1 系统消息，2 个人消息
     */
    protected String getType() {
        return "1";
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // With no saved CustomerId, the literal fallback "10000" is sent.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("type", getType());
        RequestSever.post("http://203.0.113.10:8002//Customer/GetMessageList", map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                JSONObject json = JSON.parseObject(data);
                // Only code 200 fills the list; any other code leaves the adapter unset, so the
                // empty view stays shown.
                if (json.getInteger("code") == 200) {
                    mMessages = json.getJSONArray("data");
                    // The raw List cast works because fastjson's JSONArray is a List whose
                    // elements are JSONObjects, which are Maps, the row type SimpleAdapter reads;
                    // the cast is what @SuppressWarnings covers. title goes into txt_amount and
                    // createTime into txt_time of the borrow-record row layout.
                    mListView.setAdapter(new SimpleAdapter(getActivity(), (List) mMessages, R.layout.item_borrow_record,
                            new String[]{"title", "createTime"}, new int[]{R.id.txt_amount, R.id.txt_time}));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject message = mMessages.getJSONObject(position);
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        intent.putExtra("title", message.getString("title"));
        intent.putExtra("time", message.getString("createTime"));
        intent.putExtra("icon", message.getString("icon"));
        intent.putExtra("content", message.getString("content"));
        // getIntValue gives 0 when the message has no type, whereas the getString calls above give
        // null for missing keys.
        intent.putExtra("type", message.getIntValue("type"));
        startActivity(intent);
    }
}
