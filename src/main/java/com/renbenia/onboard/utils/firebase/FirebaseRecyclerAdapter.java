/*
 * The constructor registers one ChildEventListener on the query. Each callback edits the snapshots
 * list, which alone drives the item count and binding, and then makes the matching notify call so
 * the RecyclerView updates only that row. Rows are built by reflection from viewHolderClass and
 * filled by a subclass in populateViewHolder, which receives each snapshot read into modelClass.
 * The owner must call cleanup when done; until then the query keeps the listener and calls into
 * this adapter.
 */
package com.renbenia.onboard.utils.firebase;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the children of a database query in a RecyclerView, one modelLayout row per child. The
 * adapter follows the query from construction until cleanup(), keeping the children's snapshots in
 * the query's order and telling the RecyclerView about every insert, change, move and removal.
 * The view holder class needs a public constructor taking the row's View.
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final Query query;
    /**
     * Snapshots are kept instead of models so that getRef can return each child's location; a
     * child is converted to modelClass only when its row is bound.
     */
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private final ChildEventListener listener;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.query = ref;
        // Each child goes right after the child named as its previous one, or first if none is.
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // For example, with rows [a, b, c] and previousChildName "b", indexOf gives 1, so
                // the new child goes in at 2 and the list becomes [a, b, x, c].
                int index = indexAfter(previousChildName);
                snapshots.add(index, snapshot);
                notifyItemInserted(index);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                int index = indexOf(snapshot.getKey());
                // A changed child keeps its place here; if it also changes position, that arrives
                // separately through onChildMoved.
                snapshots.set(index, snapshot);
                notifyItemChanged(index);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int index = indexOf(snapshot.getKey());
                snapshots.remove(index);
                notifyItemRemoved(index);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                // The child is removed first so that indexAfter counts positions without it. For
                // example, with [a, b, c] and c moving to the front (previous null), from is 2 and
                // to is 0, giving [c, a, b] and notifyItemMoved(2, 0).
                int from = indexOf(snapshot.getKey());
                snapshots.remove(from);
                int to = indexAfter(previousChildName);
                snapshots.add(to, snapshot);
                notifyItemMoved(from, to);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The list keeps what it already shows.
            }
        });
    }

    /**
     * Binds one row. position is the row's current index, so it is only valid during this call.
     */
    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    /**
     * The child at position, read into the model class.
     */
    public T getItem(int position) {
        // getValue deserializes the snapshot on every call, so calling getItem twice for one
        // position builds two separate objects.
        return snapshots.get(position).getValue(modelClass);
    }

    /**
     * The database location of the child at position; its key identifies the child.
     */
    public DatabaseReference getRef(int position) {
        return snapshots.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    /**
     * Stops following the query; the rows already shown stay.
     */
    public void cleanup() {
        query.removeEventListener(listener);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            // getConstructor finds only public constructors, so a holder class without a public
            // View constructor fails here when the first row is created, not at compile time.
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException(viewHolderClass.getName() + " needs a public constructor taking a View", e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, getItem(position), position);
    }

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            // A linear search by key, so each callback costs time proportional to the number of
            // rows.
            if (snapshots.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private int indexAfter(String previousChildName) {
        return previousChildName == null ? 0 : indexOf(previousChildName) + 1;
    }
}
