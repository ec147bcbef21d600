/*
 * Gives RecyclerView adapters row-level click and long-click callbacks in the AdapterView listener
 * style. Each ClickHolder registers itself on its row view and forwards events to the enclosing
 * adapter, which hands them to whichever listeners have been set, so subclasses must create their
 * holders as ClickHolder subtypes.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可点击条目的适配器基类
 */

public abstract class BaseClickAdapter extends RecyclerView.Adapter<BaseClickAdapter.ClickHolder> {
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Does nothing while no listener is set; the AdapterView argument is always null, so listeners
     * must not rely on it.
     */
    private void notifyItemClick(BaseClickAdapter.ClickHolder holder) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }

    }

    private void notifyItemLongClick(BaseClickAdapter.ClickHolder holder) {
        if (this.onItemLongClickListener != null) {
            this.onItemLongClickListener.onItemLongClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }

    }

    /**
     * Inner rather than static so each holder can reach its adapter's listeners through
     * BaseClickAdapter.this.
     */
    public class ClickHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ClickHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            BaseClickAdapter.this.notifyItemClick(this);
        }


        @Override
        public boolean onLongClick(View v) {
            BaseClickAdapter.this.notifyItemLongClick(this);
            // Returning true consumes the long press, so the row's ordinary click is not also
            // fired.
            return true;
        }
    }
}
