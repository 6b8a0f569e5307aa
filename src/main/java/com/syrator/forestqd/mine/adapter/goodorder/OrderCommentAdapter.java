/*
 * Builds the comment screen's rows from CommentProductBean objects the caller supplies and writes
 * the user's input straight back into those same beans. Typed text goes through a TextWatcher, and
 * a deleted photo is removed from the bean's own path list. Each bind creates a fresh GridAdapter
 * over the bean's photo list. Taps on the grid start the photo picker or the preview through the
 * constructor's context, which the click handler casts to Activity.
 */
package com.syrator.forestqd.mine.adapter.goodorder;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.CommentProductBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per ordered product on the comment screen: the product image, the comment text and up to
 * three photos. The photo list of each product ends with the "000000" add tile. The picker and the
 * preview are started on the hosting Activity with the request code kind * 100 + row position
 * (kind 10 picks, 20 previews), which CommentProductActivity.onActivityResult splits again.
 */
public class OrderCommentAdapter extends BaseAdapter {
    /** Request kinds, the same as CommentProductActivity's. */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /** The add-picture tile at the end of every photo list. */
    private static final String ADD_TILE = "000000";
    /**
     * The picker's limit, the check in the grid click and the add tile's caption all use this
     * value, so the caption reads "最多3张图片".
     */
    private static final int MAX_PHOTOS = 3;

    private Context mContext;
    private int layout;
    private LayoutInflater mInfalter;
    /**
     * This is null until setmList is called, and getCount returns 0 until then. It holds the
     * caller's beans, not copies, so edits made in the rows show up in getmList.
     */
    List<CommentProductBean> mList;

    public OrderCommentAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public List<CommentProductBean> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list and puts the add tile at the end of each product's photo list, as
     * the upload in CommentProductActivity expects.
     */
    public void setmList(List<CommentProductBean> mList) {
        this.mList = mList;
        if (mList != null) {
            for (CommentProductBean bean : mList) {
                // The contains check stops a second setmList call with the same beans from adding
                // another tile. A list with photos [a, b] becomes [a, b, 000000].
                if (!bean.getImgurlArr().contains(ADD_TILE)) {
                    bean.getImgurlArr().add(ADD_TILE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.edComment = (EditText) convertView.findViewById(R.id.ed_comment);
            viewHolder.gridImg = (MyGridView) convertView.findViewById(R.id.grid_img);
            // One watcher per row view; it writes to the product the row shows now.
            viewHolder.edComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // This runs for every edit, including the setText made while binding. The bounds
                // check skips the -1 marker and any position beyond a list that has since shrunk.
                @Override
                public void afterTextChanged(Editable s) {
                    if (viewHolder.position >= 0 && viewHolder.position < getCount()) {
                        mList.get(viewHolder.position).setContent(s.toString());
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentProductBean bean = mList.get(position);
        // -1 while the text is reset, so the watcher does not copy the old row's text over.
        viewHolder.position = -1;
        viewHolder.edComment.setText(bean.getContent() == null ? "" : bean.getContent());
        // Only after the reset does the watcher point at this row, so a later keystroke in row 4
        // updates mList.get(4).
        viewHolder.position = position;
        ImageLoader.getInstance().displayImage(bean.getProductImgurl(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());

        // The grid adapter wraps the bean's list itself, not a copy, so a delete in the grid
        // changes the bean's photos directly. A new grid adapter is built on each bind so the grid
        // matches the bean now shown.
        final GridAdapter gridAdapter = new GridAdapter(bean.getImgurlArr());
        viewHolder.gridImg.setAdapter(gridAdapter);
        viewHolder.gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The context passed to the constructor must be an Activity for this cast to
                // succeed.
                Activity activity = (Activity) mContext;
                // This copy leaves out the tile, so the picker and the preview see only real
                // photos and the bean's list stays untouched. Because the tile is last, grid index
                // pos also indexes this copy.
                ArrayList<String> photos = new ArrayList<>(bean.getImgurlArr());
                photos.remove(ADD_TILE);
                if (ADD_TILE.equals(gridAdapter.getItem(pos))) {
                    // With two photos the picker opens; with three, tapping the tile only shows
                    // the toast.
                    if (photos.size() >= MAX_PHOTOS) {
                        ToastUtil.showMessage("最多" + MAX_PHOTOS + "张图片");
                        return;
                    }
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(MAX_PHOTOS);
                    // The current photos are handed to the picker as already selected, together
                    // with the total cap of MAX_PHOTOS.
                    intent.setSelectedPaths(photos);
                    // The row position travels in the request code's last two digits, so picking
                    // for row 2 sends 1002.
                    activity.startActivityForResult(intent, REQUEST_CAMERA_CODE * 100 + position);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(pos);
                    intent.setPhotoPaths(photos);
                    // Previewing a photo of row 2 sends 2002, which is the preview kind 20 times
                    // 100 plus the row.
                    activity.startActivityForResult(intent, REQUEST_PREVIEW_CODE * 100 + position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imgProduct;
        EditText edComment;
        MyGridView gridImg;
        /** The row position the views show, or -1 while they are being rebound. */
        int position = -1;
    }

    /**
     * One product's photos followed by the add tile; each photo has a delete button.
     */
    private class GridAdapter extends BaseAdapter {
        private List<String> listUrls;

        GridAdapter(List<String> listUrls) {
            this.listUrls = listUrls;
        }

        @Override
        public int getCount() {
            // The count includes the add tile, so a product with two photos shows three cells.
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridHolder holder;
            if (convertView == null) {
                holder = new GridHolder();
                convertView = mInfalter.inflate(R.layout.photo_selec_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            // Tile cells and photo cells share recycled views, so each branch resets the padding,
            // delete button and caption that the other branch changes.
            if (ADD_TILE.equals(path)) {
                holder.imgDelete.setVisibility(View.GONE);
                // The 20dp inset keeps the add icon small inside the cell; photo cells set the
                // padding back to zero.
                holder.image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                holder.image.setImageResource(R.mipmap.icon_add_picture);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText("最多" + MAX_PHOTOS + "张图片");
            } else {
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.image.setPadding(0, 0, 0, 0);
                holder.txtName.setVisibility(View.GONE);
                Glide.with(mContext).load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error).centerCrop().crossFade().into(holder.image);
            }
            // The listener is set on every bind with the current position, so after a removal and
            // notifyDataSetChanged each cell deletes its new index. On the tile the button is GONE
            // and cannot be tapped.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This removes the photo from the bean's own list and leaves the tile last.
                    // Only this grid refreshes, not the outer list.
                    listUrls.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class GridHolder {
            ImageView image, imgDelete;
            TextView txtName;
        }
    }
}
