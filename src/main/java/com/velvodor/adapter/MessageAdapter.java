/*
 * Fills message rows from MessagesList items, each with title, text and creation time, and
 * registers no listeners.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.bean.MessagesList;
import com.velvodor.custom.CustomBeanAdapter;

import java.util.List;

/**
 * 消息: the user's messages, each its title, text and time.
 */
public class MessageAdapter extends CustomBeanAdapter<MessagesList> {

    public MessageAdapter(Context context, List<MessagesList> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; all three texts are overwritten on every bind.
        if (convertView == null) {
            convertView = adapterInflater.inflate(R.layout.item_messages, parent, false);
        }
        MessagesList message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getCreateDateText());
        return convertView;
    }
}
