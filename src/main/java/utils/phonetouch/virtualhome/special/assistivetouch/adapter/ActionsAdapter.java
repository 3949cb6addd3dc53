/*
 * Lists ActionItem rows, each showing an icon and a name from action_item_layout, and reports a
 * tap on a row to one OnItemClickListen as the row's adapter position.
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

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionHolder> {
	private List<ActionItem> actionItems;
	private OnItemClickListen onItemClickListen;
	private Context context;


	public ActionsAdapter(Context context, List<ActionItem> actionItems) {
		this.context = context;
		// The caller's list is kept as is, not copied, so later changes to it show only after a
		// notify call on this adapter.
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


		// A new click listener is set on every bind so it captures the holder now showing this
		// item.
		actionHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at tap time rather than taken from i, so it stays correct
				// after items move; it can be NO_POSITION (-1) while the row is being removed. A
				// listener must be set before any tap, since it is called without a null check.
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
