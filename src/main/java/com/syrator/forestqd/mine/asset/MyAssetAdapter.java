/*
 * Binds each breed order in a list to a row showing shop, product, unit price, count, adoption
 * period, a status label and action buttons chosen by that status. The status string is parsed to
 * an int that indexes both the label array and GoodsActivity.PlantStateOperate, whose entries are
 * positions in the row's list of action views. Taps on those actions go, with the row position, to
 * the CampaginOrderAdapter.OrderOperate given to setOrderOperate, while the grow-log text opens
 * AssetDetailActivity itself. The list comes from setmListBeans and is read on every getCount,
 * getItem and getView call.
 */
package com.syrator.forestqd.mine.asset;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaginOrderAdapter;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyAssetAdapter extends BaseAdapter {
	private LayoutInflater mInfalter;
	private Context mContext;
	private OrderOperation orderOperation;
	private CampaginOrderAdapter.OrderOperate orderOperate;
	/**
	 * Starts empty, so getCount returns 0 until setmListBeans runs; the setter keeps the caller's
	 * list reference rather than a copy.
	 */
	List<BreedOrderBean> mListBeans  =new ArrayList<>();
	/**
	 * Labels indexed by the parsed order status, so a status from 0 to 9 picks one entry and any
	 * other value throws ArrayIndexOutOfBoundsException in getView.
	 */
	String[] states={"待支付","待饲养","饲养中","加工中","收益中","完成","退款中","退款成功","退款失败","订单取消"};
	public MyAssetAdapter(Context context){
		this.mContext=context;
		mInfalter=LayoutInflater.from(mContext);
	}
	

	public CampaginOrderAdapter.OrderOperate getOrderOperate() {
		return orderOperate;
	}

	public void setOrderOperate(CampaginOrderAdapter.OrderOperate orderOperate) {
		this.orderOperate = orderOperate;
	}

	@Override
	public int getCount() {
		return mListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot in the list, not to a
		// particular order.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInfalter.inflate(R.layout.my_asset_order_item, parent, false);
			viewHolder.imgProduct=(ImageView) convertView.findViewById(R.id.img_product);
			viewHolder.imgShop=(ImageView) convertView.findViewById(R.id.img_shop);
			viewHolder.txtShopName=(TextView) convertView.findViewById(R.id.txt_shop_name);
			viewHolder.txtState=(TextView) convertView.findViewById(R.id.txt_deal_state);
			viewHolder.txtProductName=(TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txtNum=(TextView) convertView.findViewById(R.id.txt_num);
			viewHolder.txtType=(TextView) convertView.findViewById(R.id.txt_type);
			viewHolder.txtTotalPrice=(TextView) convertView.findViewById(R.id.txt_total_price);
			viewHolder.txtPrice=(TextView) convertView.findViewById(R.id.txt_price);
			viewHolder.txtGrowLog=(TextView) convertView.findViewById(R.id.txt_grow_log);
			//退款,取消,支付,删除,物流,待评价,确认收货
			int[] txtId={R.id.txt_return_money,R.id.txt_cancel,R.id.txt_pay,R.id.txt_delete,
					R.id.txt_log,R.id.txt_comment,R.id.txt_confirm};
			// Filled in the same order as txtId, so index 0 is the refund view; the
			// PlantStateOperate entries and the isrefund check below depend on this order.
			viewHolder.listOperate=new ArrayList<>();
			for (int i = 0; i < txtId.length; i++) {
				viewHolder.listOperate.add((TextView)convertView.findViewById(txtId[i]));
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BreedOrderBean breedOrderBean=mListBeans.get(position);
		ImageLoader.getInstance().displayImage(breedOrderBean.getProgramImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
		ImageLoader.getInstance().displayImage(breedOrderBean.getShopLogo(), viewHolder.imgShop, ImageLoaderUtils.getOptions());
		viewHolder.txtShopName.setText(breedOrderBean.getShopName());
		viewHolder.txtProductName.setText(breedOrderBean.getBreedTitle());
		viewHolder.txtPrice.setText(breedOrderBean.getBreedPrice());
		// Subtracts prepeice from realPrice with BigDecimal, then formats through float: realPrice
		// "100.50" and prepeice "10.00" give 90.5, passed as "90.5" to Helper.getPriceFormat; a
		// string that is not a number makes the constructor throw NumberFormatException.
		BigDecimal b1=new BigDecimal(breedOrderBean.getRealPrice());
		BigDecimal b2=new BigDecimal(breedOrderBean.getPrepeice());
		viewHolder.txtTotalPrice.setText(Helper.getPriceFormat(""+b1.subtract(b2).floatValue())+"(优惠：-¥"+breedOrderBean.getPrepeice()+")");
		viewHolder.txtNum.setText("x"+breedOrderBean.getBreedCount());
		viewHolder.txtType.setText("认养周期："+breedOrderBean.getBreedtime()+"-"+breedOrderBean.getProfittime());
		int state=Integer.valueOf(breedOrderBean.getStatus());
		viewHolder.txtState.setVisibility(View.VISIBLE);
		viewHolder.txtState.setText(states[state]);
		// Every action is hidden first because a recycled row may still show the buttons of the
		// order it displayed before.
		for (int j = 0; j < viewHolder.listOperate.size(); j++) {
			viewHolder.listOperate.get(j).setVisibility(View.GONE);
		}
		for (int i = 0; i < GoodsActivity.PlantStateOperate[state].length; i++) {
			viewHolder.listOperate.get(GoodsActivity.PlantStateOperate[state][i]).setVisibility(View.VISIBLE);
			// Each bind sets a new listener that replaces the old one, so the captured position
			// always matches the row's current order.
			viewHolder.listOperate.get(GoodsActivity.PlantStateOperate[state][i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orderOperate != null) {
						orderOperate.onClickOperate(v,position);
					}
				}
			});
		}
		// Statuses 0, 7, 8 and 9 get no grow-log link; every other status shows it, opening
		// AssetDetailActivity with the program id as the "ID" extra.
		if(state==0||state==7||state==8||state==9){
			viewHolder.txtGrowLog.setVisibility(View.GONE);
		}else{
			viewHolder.txtGrowLog.setVisibility(View.VISIBLE);
			viewHolder.txtGrowLog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(mContext,AssetDetailActivity.class);
					i.putExtra("ID",breedOrderBean.getProgramId());
					mContext.startActivity(i);
				}
			});
		}
		// Runs after the status loop so it can hide the refund action even when PlantStateOperate
		// made it visible; getIsrefund must not return null.
		if(breedOrderBean.getIsrefund().equals("0")){
			viewHolder.listOperate.get(0).setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the views of one inflated row so later binds skip findViewById.
	 */
	class ViewHolder {
		ImageView imgShop;
		ImageView imgProduct;
		TextView txtShopName;
		TextView txtState;
		TextView txtProductName;
		TextView txtNum;
		TextView txtType;
		TextView txtTotalPrice;
		TextView txtPrice;
		TextView txtGrowLog;
		TextView txtRturnPay;
		LinearLayout lineBottom;
		List<TextView> listOperate;
	}

	public List<BreedOrderBean> getmListBeans() {
		return mListBeans;
	}

	public void setmListBeans(List<BreedOrderBean> mListBeans) {
		this.mListBeans = mListBeans;
	}
	public interface OrderOperation {
		void returnMoney(BreedOrderBean breedOrderBean);
	}
}
