/*
 * Fills one list row for each participant of an order. getView inflates the row layout only when
 * no row view is passed in, creates a ViewHolder whose constructor binds its views through
 * ButterKnife, and keeps the holder in the view's tag so a recycled row reuses it. It then copies
 * the participant at that position from the inherited mData into the text fields.
 */
package com.syrator.forestqd.find.campaign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;

public class AttendPeopAdapter extends AbsBaseAdapter<OrderDetail.PeopleBean>{
	private LayoutInflater mInfalter;
	private Context mContext;

	public AttendPeopAdapter(Context context) {
		mContext = context;
		mInfalter = LayoutInflater.from(mContext);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (itemView == null) {
			itemView = mInfalter.inflate(R.layout.attentd_peop_item, parent,
					false);

			viewHolder = new ViewHolder(itemView);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) itemView.getTag();
		}
		viewHolder.edName.setText(mData.get(position).getActiverName());
		// Phone and certificate values pass through Helper.secrect before display, while name and
		// remarks are shown as stored.
		viewHolder.edPhone.setText(Helper.secrect(mData.get(position).getActiverMobile()));
		viewHolder.edCertificate.setText(Helper.secrect(mData.get(position).getCertificate()));
		viewHolder.edInfo.setText(mData.get(position).getRemarks());
		// The divider is hidden only on the last row: with 4 items, position 3 gives 4 == 3 + 1.
		// The else branch is needed because a recycled row that was last before may come back with
		// its divider still gone.
		if(getCount() ==position+1){
			viewHolder.viewDivid.setVisibility(View.GONE);
		}else{
			viewHolder.viewDivid.setVisibility(View.VISIBLE);
		}
		return itemView;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.ed_name)
		TextView edName;
		@Bind(R.id.ed_certificate)
		TextView edCertificate;
		@Bind(R.id.ed_phone)
		TextView edPhone;
		@Bind(R.id.ed_info)
		TextView edInfo;
		@Bind(R.id.view_divid)
		View viewDivid;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
