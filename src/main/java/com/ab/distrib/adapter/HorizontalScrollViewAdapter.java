/*
 * Lists slide images, each with a close button that deletes that slide on the server and then
 * drops it from the list. A click creates a makeOp worker on the UI thread and runs it on a new
 * thread. The worker calls the slide service and posts the GsonResult to the adapter's handler.
 * The handler is bound to the looper of the thread that created the adapter; it shows an error
 * message or, on success, removes the slide with the matching id and redraws. mDatas is the
 * caller's list reference, and the handler changes it in place.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Slide;
import com.ab.distrib.dataprovider.service.ISlideService;
import com.ab.distrib.dataprovider.service.impl.SlideServiceImpl;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter {
    private Context context;
    private List<Slide> mDatas;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Service that the worker threads call for the delete.
     */
    private ISlideService slideService = new SlideServiceImpl();

    public HorizontalScrollViewAdapter(Context c, List<Slide> mShopGoodsPic) {
        this.context = c;
        this.mDatas = mShopGoodsPic;
        inflater = LayoutInflater.from(c);
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Swaps in a new list reference; later deletions remove from this list.
     */
    public void updateList(List<Slide> mShopGoodsList) {
        this.mDatas = mShopGoodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView ivPhoto;
        ImageView ivClose;
    }

    // 展示轮播图片
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("slidedebug", "进入到了getView()中");
        // The position is copied into a final local so the click listener can pass it to makeOp.
        final int index = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.slide_item, null);
            holder.ivPhoto = (ImageView) convertView
                    .findViewById(R.id.iv_slide_item_photo);
            holder.ivClose = (ImageView) convertView
                    .findViewById(R.id.iv_slide_item_close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(mDatas.get(position).getSrc(),
                holder.ivPhoto, options);

        Log.d("slidedebug", "开始监听ivClose控件");

        // A new listener is set on every bind, so a recycled row deletes the slide it now shows.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("slidedebug", "进入到了onClick中：");
                // Each click starts its own thread, so two quick clicks send two delete requests
                // for the same slide.
                new Thread(new makeOp(handler, index) {
                }).start();
            }
        });
        return convertView;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    // A message without a result object produces no toast and no change.
                    if (msg.obj != null) {
                        GsonResult result = (GsonResult) msg.obj;
                        if (result == null) {
                            Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (!TextUtils.isEmpty(result.getResult())
                                && !TextUtils.isEmpty(result.getMessage())
                                && "error".equals(result.getResult())) {
                            // The server's message is shown only when the result is "error" and
                            // both result and message are non-empty.
                            Toast.makeText(context, result.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else if ("success".equals(result.getResult())) {
                            // 从列表中移除已删除的图片：按id找，先删的图片移除后下标已变
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getId() == msg.arg2) {
                                    // Only the first slide with that id is removed; the break also
                                    // stops the loop before the removal's index shift matters.
                                    mDatas.remove(i);
                                    break;
                                }
                            }
                            // Redraws even when no id matched, for example when updateList
                            // replaced the list before the reply arrived.
                            notifyDataSetChanged();
                        }
                        break;
                    }
            }
        }
    };

    /**
     * Worker that deletes the slide at index. The slide is taken from mDatas when the worker is
     * made (on the UI thread, at the click), so the background thread never reads mDatas; the
     * result goes back through the given handler.
     */
    public class makeOp implements Runnable {
        private Handler mHandler;
        private int index;
        private Slide slide;

        /**
         * index must be a valid position in mDatas when the worker is built, or get throws.
         */
        public makeOp(Handler handler, int index) {
            mHandler = handler;
            this.index = index;
            this.slide = mDatas.get(index);
        }

        @Override
        public void run() {
            // The service's delete runs on the worker thread, and its result is forwarded
            // unchanged in the message.
            GsonResult result = slideService.deleteSinglePhoto(slide);
            Message mess = new Message();
            // arg1 1 routes to the delete branch, and arg2 carries the slide's id.
            mess.arg1 = 1;
            mess.arg2 = slide.getId();
            mess.obj = result;
            mHandler.sendMessage(mess);
        }
    }
}
