/*
 * Wraps a ten-row adapter in FacebookAdAdapter with an ad interval of four. The wrapper must
 * report twelve items: the ten rows plus an ad, view type 900, after each full group of four rows.
 * Every other position must map back to the wrapped row, whose view type here is its own position.
 */
package era.soft.criclive.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdAdapterTest {

    @Test
    public void putsAnAdRowAfterEveryFourRows() {
        // Ten wrapped rows whose view type is their own position, to see where each row lands.
        RecyclerView.Adapter rows = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        FacebookAdAdapter ads = FacebookAdAdapter.Builder.create("native-2", rows)
                .setContext(RuntimeEnvironment.getApplication()).setAdInterval(4).build();
        // Twelve is 10 rows plus 10 / 4 = 2 ads.
        assertEquals(12, ads.getItemCount());
        int[] types = new int[12];
        for (int i = 0; i < types.length; i++) {
            types[i] = ads.getItemViewType(i);
        }
        // The ads sit at positions 4 and 9. For example, position 5 maps to row 4 because one ad
        // precedes it.
        assertArrayEquals(new int[] {0, 1, 2, 3, 900, 4, 5, 6, 7, 900, 8, 9}, types);
    }
}
