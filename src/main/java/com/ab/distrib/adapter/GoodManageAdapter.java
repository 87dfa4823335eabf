/*
 * Shows a store's goods as list rows and wires each row's delete, pin and edit buttons. getView
 * inflates one of two row layouts, depending on whether the type string is "s", fills in the name,
 * picture, price and commission, and attaches three listener objects to each row. Delete and pin
 * clicks run a GoodAsyncTask against a server path after setting the shared GlobalData.user action
 * to the type, and they get the reply through dataFinishSuccessfully. A successful delete removes
 * the good from the shared list and redraws, while edit clicks open another activity for a result.
 * The list, the isDefault flag and the task field are shared by the adapter and its listeners.
 */
package com.ab.distrib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.GoodAsyncTask;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.ui.store.AddGoodActivity;
import com.ab.distrib.ui.store.UpdateGoodYongjinActivity;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品管理列表
 *
 */
public class GoodManageAdapter extends BaseAdapter {
    private ImageLoader imageloader;
    private DisplayImageOptions option;
    /**
     * Holds the most recently started task; each delete or pin click replaces it with a new one.
     */
    private GoodAsyncTask task;
    /**
     * When true, pinned ("up") goods get a red border and check mark, and other goods get a white
     * border. When false, the row layout's own look is kept.
     */
    private boolean isDefault;
    private Activity context;
    private List<GoodEx> list;
    /**
     * Row kind. "s" selects the agent layout, the price field, commission from getMoney and the
     * commission edit screen. It must not be null, since getView calls equals on it.
     */
    private String mType;

    public GoodManageAdapter(Activity context, List<GoodEx> list,
                             boolean isDefault, String type) {
        this.context = context;
        // The list may be null; getCount then reports no rows.
        this.list = list;
        this.isDefault = isDefault;
        this.imageloader = ImageLoader.getInstance();
        this.option = Options.getListOptions();
        this.mType = type;
    }

    /**
     * Replaces the list reference without copying it and redraws; later delete removals act on
     * this new list.
     */
    public void updateList(List<GoodEx> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Turns the pinned highlight on or off for every row without touching the data.
     */
    public void updateStatus(boolean isEdit) {
        this.isDefault = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Same as the one-argument form, but also swaps in the list, so both changes land in a single
     * redraw.
     */
    public void updateStatus(boolean isEdit, List<GoodEx> list) {
        this.isDefault = isEdit;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when a delete removes an earlier row.
        return position;
    }

    public StoreHomeItem storeItem;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ImageView ivGoodPic = null;
        TextView tvName = null;
        TextView tvPrice = null;
        TextView tvOpe = null;
        TextView tvTop = null;
        TextView tvModify = null;
        RelativeLayout llGoodInfo = null;
        ImageView ivCheck = null;
        TextView tvYongJin = null;

        // A fresh row is inflated on every call and convertView is ignored. Nothing set for an
        // earlier row (border, visibility, listeners) carries over.
        if (this.mType.equals("s")) {
            view = View.inflate(context,
                    R.layout.good_manage_item_goods_agent, null);
        } else {
            view = View.inflate(context, R.layout.good_manage_item_goods, null);
        }
        ivGoodPic = (ImageView) view
                .findViewById(R.id.iv_good_item_picture); // 商品图片

        tvName = (TextView) view.findViewById(R.id.tv_good_item_name); // 商品名称

        // Only the agent layout's price view is looked up; for other types tvPrice stays null.
        if (this.mType.equals("s")) {
            tvPrice = (TextView) view.findViewById(R.id.tv_good_item_price);
        }

        tvOpe = (TextView) view.findViewById(R.id.tv_good_item_delete); // 删除商品
        tvTop = (TextView) view.findViewById(R.id.tv_good_item_top); // 置顶取消置顶
        tvModify = (TextView) view.findViewById(R.id.tv_good_item_modify); // 修改商品
        llGoodInfo = (RelativeLayout) view
                .findViewById(R.id.rl_good_item_good_info); // 商品信息布局
        ivCheck = (ImageView) view.findViewById(R.id.iv_good_item_right); // 置顶对勾

        tvYongJin = (TextView) view.findViewById(R.id.tv_good_item_yongjin);// 佣金信息

        GoodEx goodex = list.get(position); // 商品信息
        // With isDefault false neither branch runs, so the row keeps the inflated layout's default
        // background and check visibility.
        if (isDefault) { // 默认的
            if ("up".equals(goodex.getStatus())) { // 置顶
                llGoodInfo.setBackgroundResource(R.drawable.border_red_no_round);
                ivCheck.setVisibility(View.VISIBLE);
            } else { // 取消置顶
                llGoodInfo.setBackgroundResource(R.drawable.border_white);
                ivCheck.setVisibility(View.GONE);
            }
        }

        tvName.setText(list.get(position).getName()); // 商品名称

        this.imageloader.displayImage(list.get(position).getImage(), ivGoodPic,
                option);

        // Agent rows show the price and take the commission from getMoney. Other rows put the
        // price itself into the commission view.
        if (this.mType.equals("s")) {
            tvOpe.setOnClickListener(new BtnOnClickListener(position, mType));// 删除

            if (tvPrice != null) {
                tvPrice.setText("￥"
                        + DecimalFormatUtil.formatNumber2Decimal(list
                        .get(position).getPrice()));
            }

            // A failure while formatting or setting the text is only printed; the commission view
            // then keeps its layout text.
            try {
                // 佣金
                tvYongJin.setText("￥"
                        + DecimalFormatUtil.formatNumber2Decimal(list
                        .get(position).getMoney()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvOpe.setOnClickListener(new BtnOnClickListener(position, mType));// 删除
            try {
                // 佣金
                tvYongJin.setText("￥"
                        + DecimalFormatUtil.formatNumber2Decimal(list
                        .get(position).getPrice()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 更新或编辑
        tvModify.setOnClickListener(new BtnModifyOnClickListener(list
                .get(position), context, mType));

        // 置顶或取消置顶
        tvTop.setOnClickListener(new BtnTopOnClickListener(position, list
                .get(position), context));

        return view;
    }

    /**
     * Delete action. Posts status "2" for the row's goodsId to "Goods/singleUpdown" and removes
     * the row on a "success" reply. The good is taken at the click and removed as that object, so
     * a list that changed before the reply (another delete, a reload) loses only that good.
     */
    private class BtnOnClickListener implements View.OnClickListener,
            GoodAsyncTask.goodDataFinishListener {
        /**
         * Row index captured when the row was bound; it is used at click time to fetch the good.
         */
        private int position;
        /**
         * Set to "agency" on click, so the reply handler acts only after this listener has started
         * a task.
         */
        private String ope;
        private String action;
        private GoodEx good;

        public BtnOnClickListener(int position, String type) {
            this.position = position;
            this.action = type;
        }

        @Override
        public void onClick(View v) {
            task = new GoodAsyncTask(context, "Goods/singleUpdown");
            ope = "agency";
            // The new GoodEx carries only the server id (goodsId) and status "2", not the row's
            // other fields.
            GoodEx goo = new GoodEx();
            good = list.get(position);
            goo.setId(good.getGoodsId());
            goo.setStatus("2");
            task.setFinishListener(this);
            // GlobalData.user is shared by every click, so its action is overwritten with this row
            // type right before the task receives the user.
            GlobalData.user.setAction(action);
            task.execute(goo, GlobalData.user);
        }

        @Override
        public void dataFinishSuccessfully(Object data) {
            if ("agency".equals(ope)) {
                if ("success".equals(data)) {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    list.remove(good);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Pin/unpin action. It sends the row's full GoodEx to "Goods/goodsUpDown" and shows the
     * reply's text. The local list and the row's status are not changed here, so the border
     * changes only when the caller supplies new data.
     */
    private class BtnTopOnClickListener implements View.OnClickListener,
            GoodAsyncTask.goodDataFinishListener {
        private GoodEx mGoods;
        private Context mContext;
        private int mPos;
        private String ope;

        public BtnTopOnClickListener(int position, GoodEx goods, Context context) {
            mGoods = goods;
            mContext = context;
            mPos = position;
        }

        @Override
        public void onClick(View v) {
            task = new GoodAsyncTask(context, "Goods/goodsUpDown");
            task.setFinishListener(this);
            GlobalData.user.setAction(mType);
            task.execute(mGoods, GlobalData.user);
        }

        @Override
        public void dataFinishSuccessfully(Object data) {
            // A non-null reply is shown as is through toString; null shows the failure text.
            if (data != null) {
                Toast.makeText(context, data.toString(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Edit action that opens a screen for a result. The hosting activity gets request code 1 for a
     * commission edit (type "s") and 2 for a full edit.
     */
    private class BtnModifyOnClickListener implements View.OnClickListener,
            GoodAsyncTask.goodDataFinishListener {
        private GoodEx mGoods;
        private Activity mContext;
        private int position;
        private String ope;
        private String action;

        public BtnModifyOnClickListener(GoodEx goods, Activity context,
                                        String type) {
            mGoods = goods;
            mContext = context;
            this.action = type;
        }

        @Override
        public void onClick(View v) {
            if ("s".equals(action)) {
                Bundle bundle = new Bundle();
                // A new Good is built with just the ids and aid, so the next screen receives only
                // identifiers, plus the price as a separate extra.
                Good gd = new Good();
                gd.setId(mGoods.getId());
                gd.good_id = mGoods.good_id;
                gd.goodsId = mGoods.goodsId;

                // 修改佣金
                gd.setAid(mGoods.getAid());

                bundle.putSerializable("good", gd);
                Intent intent = new Intent(mContext,
                        UpdateGoodYongjinActivity.class); // 修改佣金
                // The action marker goes into the bundle, which putExtras then merges into the
                // intent alongside the price extra.
                bundle.putString("action", "yongjin");
                // The price is turned into text by string concatenation, so the receiving screen
                // must parse it back.
                intent.putExtra("price", mGoods.getPrice() + "");
                intent.putExtras(bundle);
                // Request code 1 lets the activity's onActivityResult tell this result apart from
                // the full edit screen's code 2.
                mContext.startActivityForResult(intent, 1);
            } else {
                Bundle bundle = new Bundle();
                Good gd = new Good();
                gd.setId(mGoods.getId());
                gd.good_id = mGoods.good_id;
                gd.goodsId = mGoods.goodsId;

                gd.setAid(mGoods.getAid());

                bundle.putSerializable("good", gd);
                Intent intent = new Intent(mContext, AddGoodActivity.class);
                intent.putExtra("mode", "edit");
                intent.putExtras(bundle);

                mContext.startActivityForResult(intent, 2);
            }
        }

        @Override
        public void dataFinishSuccessfully(Object data) {
            if ("agency".equals(ope)) {
                if ("success".equals(data)) {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    list.remove(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Maps msg.arg1 to a toast: 1 is success, 2 is failure and 3 is the edit text. Any other value
     * shows nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, "操作xiugai", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
