/*
 * Binds ActionItem rows the same way ActionsAdapter does, with the same action_item_layout, and
 * hands the tapped row's adapter position to its OnItemClickListen.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.adapter.model.ActionItem;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ActionHolder> {
	private List<ActionItem> actionItems;
	private OnItemClickListen onItemClickListen;
	private Context context;


	public SettingAdapter(Context context, List<ActionItem> actionItems) {
		this.context = context;
		// Only the reference to the caller's list is stored, so edits to that list reach the
		// screen after a notify call.
		this.actionItems = actionItems;
	}

	public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
		this.onItemClickListen = onItemClickListen;
	}

	@NonNull
	@Override
	public ActionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.action_item_layout, viewGroup, false);
		return new ActionHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ActionHolder actionHolder, int i) {
		ActionItem actionItem = actionItems.get(i);
		actionHolder.icon.setImageResource(actionItem.getIcon());
		actionHolder.name.setText(actionItem.getName());


		// Rebinding a recycled holder replaces its previous click listener with this one.
		actionHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getAdapterPosition gives the row's current place, not the i it was bound at, and
				// returns NO_POSITION (-1) during removal. setOnItemClickListen has to be called
				// before a row can be tapped, because the listener is used without a null check.
				onItemClickListen.onItemClick(actionHolder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return actionItems.size();
	}

	class ActionHolder extends RecyclerView.ViewHolder {

		ImageView icon;
		TextView name;
		View root;

		public ActionHolder(@NonNull View itemView) {
			super(itemView);
			root = itemView;
			icon = itemView.findViewById(R.id.imv_icon);
			name = itemView.findViewById(R.id.txt_name);
		}
	}

	public interface OnItemClickListen {
		void onItemClick(int pos);
	}
}
