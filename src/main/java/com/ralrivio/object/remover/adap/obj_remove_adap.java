/*
 * Shows a list of media paths as square thumbnails in a RecyclerView, and shows the video icon on
 * entries whose name does not look like an image. Glide loads each path into its cell. A tap
 * stores the adapter position in selectedPosition and passes it to the Listener. setChanges
 * removes an entry and, once the list is empty, asks the owning fragment's shared instance to
 * update its visibility.
 */
package com.ralrivio.object.remover.adap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads_set.fragg.img_frag;
import com.ralrivio.object.remover.ads_set.fragg.video_folder_frag;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.net.URLConnection;
import java.util.ArrayList;

public class obj_remove_adap extends RecyclerView.Adapter<obj_remove_adap.MainViewHolder> {

    public Context con;
    private final Listener listener;
    public Fragment frag;
    public int selectedPosition = 0;

    /**
     * The constructor replaces this with the caller's own list, not a copy, so removals in
     * setChanges change the caller's list too.
     */
    private ArrayList<String> arrayList = new ArrayList<>();


    public interface Listener {

        void onClick(int position);
    }

    public obj_remove_adap(Listener listener, ArrayList<String> arrayList, Context con, Fragment frag) {
        this.listener = listener;
        this.arrayList = arrayList;
        this.con = con;
        this.frag = frag;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        try {

            if (arrayList != null && arrayList.size() > 0) {

                // The cell side is a quarter of the value from video_global.mgetWindowWidth: 1080
                // gives 270 px, with 2 px margins on each side.
                int width = video_global.mgetWindowWidth(con) / 4;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        width, width);
                lp.setMargins(2, 2, 2, 2);

                holder.image_view1.setLayoutParams(lp);

                Context context = holder.itemView.getContext();

                Glide.with(context).load(arrayList.get(position)).into(holder.image_view1);

                // A name without a recognized extension gives no MIME type, so it gets the video
                // icon.
                if (isImageFile(arrayList.get(position))) {
                    holder.img_video_icon.setVisibility(View.GONE);
                } else {
                    holder.img_video_icon.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cutout, parent, false);

        return new MainViewHolder(view);
    }

    /**
     * Decides from the file name's extension alone, using the JDK's name-to-type table. "a.jpg"
     * yields image/jpeg and so true, while a null result yields false.
     */
    public static boolean isImageFile(String fileUrl) {
        String mimeType = URLConnection.guessContentTypeFromName(fileUrl);
        return mimeType != null && mimeType.startsWith("image");
    }


    /**
     * position must be a valid index, because ArrayList.remove throws otherwise. Emptiness is
     * checked after the removal, and any fragment other than video_folder_frag goes to img_frag's
     * instance. notifyDataSetChanged rebinds every row, since the rows after the removed one shift
     * down.
     */
    public void setChanges(int position) {
        arrayList.remove(position);
        if (arrayList.size() == 0) {

            if (frag instanceof video_folder_frag) {
                video_folder_frag.getCreatedInstance().mSetVisibility();
            } else {
                img_frag.getInstance().mSetVisibility();
            }
        }

        notifyDataSetChanged();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image_view1, img_video_icon;

        public MainViewHolder(View itemView) {
            super(itemView);

            image_view1 = itemView.findViewById(R.id.image_view1);
            img_video_icon = itemView.findViewById(R.id.img_video_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed; the value is stored and forwarded unchanged.
            selectedPosition = getAdapterPosition();
            if (listener != null) {

                listener.onClick(getAdapterPosition());
            }
        }
    }
}
