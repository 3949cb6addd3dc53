/*
 * A RecyclerView adapter that renders a list of ItemPanel cells and forwards touches to one
 * ItemListen callback. onCreateViewHolder inflates the cell layout and PanelHolder caches its
 * views. onBindViewHolder chooses which views show from the item's id and state and attaches new
 * listeners that report the bound position. Clicks and long clicks on the cell or its icon go to
 * onClick and onLongClick, and the add and remove badges go to onAdd and onRemove. The list passed
 * in is held rather than copied, so a caller that changes it must notify the adapter.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import utils.phonetouch.virtualhome.special.assistivetouch.R;

public class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.PanelHolder> {
    private List<ItemPanel> itemPanels;
    private LayoutInflater mInflater;
    private Context context;
    private ItemListen itemListen;

    public PanelAdapter(Context context, ArrayList<ItemPanel> itemPanels, int[] arrColor) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemPanels = itemPanels;


    }

    /**
     * Optional; every listener checks for null, so touches are dropped until this is set, though
     * long clicks still report that they were handled.
     */
    public void setItemListen(ItemListen itemListen) {
        this.itemListen = itemListen;
    }

    @NonNull
    @Override
    public PanelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = mInflater.inflate(R.layout.panel_item_layout, parent, false);
        return new PanelHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PanelHolder holder, final int pos) {
        final ItemPanel itemPanel = itemPanels.get(pos);


        // Three cases: id 999 is a settings cell that shows only its icon; id -1 is an empty slot
        // that shows just the add badge when state is 1; any other id shows its icon and title,
        // plus a remove badge when state is 1. Every branch sets the visibility of every view it
        // uses, because holders are reused and would otherwise keep an earlier cell's state.
        if (itemPanel.id != 999) {
            if (itemPanel.state == 1) {
                if (itemPanel.id == -1) {
                    holder.iconAdd.setVisibility(View.VISIBLE);
                    holder.iconRemove.setVisibility(View.GONE);
                } else {
                    holder.iconAdd.setVisibility(View.GONE);
                    holder.iconRemove.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iconAdd.setVisibility(View.GONE);
                holder.iconRemove.setVisibility(View.GONE);
            }
            if (itemPanel.id != -1) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.textName.setVisibility(View.VISIBLE);

                holder.iconImage.setImageResource(itemPanel.icon);
                holder.textName.setText(itemPanel.title);
            } else {
                holder.iconImage.setVisibility(View.GONE);
                holder.textName.setVisibility(View.GONE);
            }
        } else {
            //setting
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setImageResource(itemPanel.icon);

            holder.iconAdd.setVisibility(View.GONE);
            holder.iconRemove.setVisibility(View.GONE);
            holder.textName.setVisibility(View.GONE);
        }


        // Returning true consumes the long press, so no plain click fires after it.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListen != null)
                    itemListen.onLongClick();

                return true;
            }
        });

        // Reports the position captured at bind time together with the cell's root view.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListen != null)
                    itemListen.onClick(pos, holder.root);
            }
        });


        holder.iconAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListen != null)
                    itemListen.onAdd(pos);
            }
        });

        holder.iconRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListen != null)
                    itemListen.onRemove(pos);
            }
        });


        // The icon gets the same listeners as the root, so a touch on the icon reports the same as
        // a touch elsewhere on the cell.
        holder.iconImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListen != null)
                    itemListen.onLongClick();

                return true;
            }
        });


        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListen != null)
                    itemListen.onClick(pos, holder.root);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so that list must not be null.
        return itemPanels.size();
    }

    /**
     * Looks up the cell's views once per inflated layout so binding does not repeat the lookups.
     */
    class PanelHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView iconAdd, iconRemove;
        ImageView iconImage;
        TextView textName;

        PanelHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            iconAdd = itemView.findViewById(R.id.iconIcon);
            iconImage = itemView.findViewById(R.id.iconImage);
            iconRemove = itemView.findViewById(R.id.iconRemove);
            textName = itemView.findViewById(R.id.textTitle);
        }
    }

    /**
     * Cell callbacks; positions are adapter indices as captured when the cell was bound, and
     * onLongClick carries no position.
     */
    public interface ItemListen {
        void onClick(int position, View view);

        void onAdd(int position);

        void onRemove(int position);

        void onLongClick();
    }
}
