package com.syrator.forestqd.index.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid adapter of the album: one cell per image path, inflated from the layout given to the
 * constructor, which must hold an ImageView with the id img_album.
 */
public class AlbumAdapter extends BaseAdapter {

    private Context mContext;
    int layout;
    List<String> mProductBeans;
    private LayoutInflater mInfalter;

    public AlbumAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list and redraws at once. A null list shows an empty grid.
     */
    public void setmProductBeans(List<String> mProductBeans) {
        this.mProductBeans = mProductBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProductBeans == null ? 0 : mProductBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.imgAlbum = (ImageView) convertView.findViewById(R.id.img_album);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(toUri(mProductBeans.get(position)), viewHolder.imgAlbum, ImageLoaderUtils.getOptions());
        return convertView;
    }

    /**
     * The paths are server addresses, or files on the device, which the image loader wants as
     * file:// addresses.
     */
    static String toUri(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    class ViewHolder {
        ImageView imgAlbum;
    }
}
