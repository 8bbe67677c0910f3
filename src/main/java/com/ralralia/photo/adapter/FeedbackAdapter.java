/*
 * ListView adapter for a feedback conversation in which row 0 is a fixed default reply and each
 * later row shows one FeedbackRecord, shifted by one. A record is drawn in the reply layout or the
 * person layout depending on its role, and as text or as a remote image depending on its type.
 * Both kinds of row inflate the same layout but store their holder under different view tags, so a
 * recycled view is reused only for the same kind of row. Image rows load through ImageLoaderHelper
 * at a fixed thumbnail size and get a click listener tied to their record.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.photo.util.ScreenUtils;
import com.torrorex.wallpaperclient.imageloader.ImageLoaderHelper;
import com.ralralia.myphoto.R;
import com.ralralia.photo.model.FeedbackRecord;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private int thumbWidth;
    private int thumbHeight;
    Context context;
    List<FeedbackRecord> records;

    public FeedbackAdapter(Context context, List<FeedbackRecord> list) {
        this.context = context;
        this.records = list;
        // Thumbnail decode bounds in pixels, taken at construction from 130 by 200 dp.
        thumbWidth = ScreenUtils.dpToPx(context, 130);
        thumbHeight = ScreenUtils.dpToPx(context, 200);
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is needed to redraw.
     */
    public void setRecords(List<FeedbackRecord> list) {
        records = list;
    }

    // the first row is always the default reply
    @Override
    public int getCount() {
        // A null list still yields the single default row, and three records give four rows.
        return records == null ? 1 : records.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no record and returns null; row n maps to index n - 1 of records.
        return position == 0 ? null : records.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position == 0) {
            FeedbackHolder holder;
            // The default row checks only its own tag, so a view recycled from a record row is
            // inflated again instead of reused.
            if (view != null && view.getTag(R.id.tag_feedback_default) != null) {
                holder = (FeedbackHolder) view.getTag(R.id.tag_feedback_default);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_feedback_custom, null);
                holder = new FeedbackHolder();
                holder.replyText = view.findViewById(R.id.fb_reply_item);
                holder.replyIcon = view.findViewById(R.id.iv_reply_item);
                holder.customLayout = view.findViewById(R.id.layout_fb_custom);
                holder.personLayout = view.findViewById(R.id.layout_fb_custom_person);
                view.setTag(R.id.tag_feedback_default, holder);
            }
            // The default row hides the person side and always shows the default reply string
            // resource.
            holder.personLayout.setVisibility(View.GONE);
            holder.replyText.setText(R.string.default_reply);
        } else {
            FeedbackRecord item = records.get(position - 1);
            FeedbackHolder holder;
            // Record rows share this one tag across both roles, so each bind below sets the
            // visibility of both layouts again to match the record.
            if (view != null && view.getTag(R.id.tag_feedback_record) != null) {
                holder = (FeedbackHolder) view.getTag(R.id.tag_feedback_record);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_feedback_custom, null);
                holder = new FeedbackHolder();
                holder.replyText = view.findViewById(R.id.fb_reply_item);
                holder.replyIcon = view.findViewById(R.id.iv_reply_item);
                holder.customLayout = view.findViewById(R.id.layout_fb_custom);
                holder.personText = view.findViewById(R.id.fb_reply_item_person);
                holder.personIcon = view.findViewById(R.id.iv_reply_item_person);
                holder.personLayout = view.findViewById(R.id.layout_fb_custom_person);
                view.setTag(R.id.tag_feedback_record, holder);
            }


            // Reply records show customLayout and hide personLayout, and person records do the
            // reverse. A role that matches neither constant leaves the recycled view as it was.
            if (item.role == FeedbackRecord.SENDER_REPLY) {
                holder.customLayout.setVisibility(View.VISIBLE);
                holder.personLayout.setVisibility(View.GONE);
                if (item.type == FeedbackRecord.KIND_TEXT) {
                    holder.replyText.setText(item.content);
                    holder.replyText.setVisibility(View.VISIBLE);
                    holder.replyIcon.setVisibility(View.GONE);
                } else if (item.type == FeedbackRecord.KIND_IMAGE) {
                    holder.replyText.setVisibility(View.GONE);
                    holder.replyIcon.setVisibility(View.VISIBLE);
                    // The URL is kept as the icon's tag so that rebinding the same image skips the
                    // reload. An empty content string starts no load.
                    if (!TextUtils.isEmpty(item.content) && !item.content.equals(holder.replyIcon.getTag())) {
                        holder.replyIcon.setTag(item.content);
                        ImageLoaderHelper.getImageLoader(context)
                                .displayImage(item.content, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.replyIcon),
                                ImageLoaderHelper.getImageOptions(),
                                new com.nostra13.universalimageloader.core.assist.ImageSize(thumbWidth, thumbHeight)
                                , null, null);
                    }
                    // The listener is rebuilt on every bind, so it always refers to the record now
                    // shown in this row.
                    holder.replyIcon.setOnClickListener(new RecordOpenClickListener(this,item));
                }
            } else if (item.role == FeedbackRecord.SENDER_PERSON) {
                holder.customLayout.setVisibility(View.GONE);
                holder.personLayout.setVisibility(View.VISIBLE);
                if (item.type == FeedbackRecord.KIND_TEXT) {
                    holder.personText.setText(item.content);
                    holder.personText.setVisibility(View.VISIBLE);
                    holder.personIcon.setVisibility(View.GONE);
                } else if (item.type == FeedbackRecord.KIND_IMAGE) {
                    holder.personText.setVisibility(View.GONE);
                    holder.personIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.content) && !item.content.equals(holder.personIcon.getTag())) {
                        holder.personIcon.setTag(item.content);
                        ImageLoaderHelper.getImageLoader(context)
                                .displayImage(item.content, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.personIcon),
                                ImageLoaderHelper.getImageOptions(),
                                new com.nostra13.universalimageloader.core.assist.ImageSize(thumbWidth, thumbHeight)
                                , null, null);
                    }
                    // The person image uses its own listener class, also rebuilt on each bind with
                    // the current record.
                    holder.personIcon.setOnClickListener(new RecordPagerClickListener(this,item));
                }
            }
        }

        return view;
    }

    /**
     * Holder kept in the row view's tag. The default row fills only the reply fields, customLayout
     * and personLayout, so personText and personIcon stay null there.
     */
    class FeedbackHolder {
        TextView replyText;
        ImageView replyIcon;
        TextView personText;
        ImageView personIcon;
        RelativeLayout customLayout;
        RelativeLayout personLayout;
    }
}
