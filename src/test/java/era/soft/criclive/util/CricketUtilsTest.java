package era.soft.criclive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CricketUtilsTest {

    @Test
    public void partitionListSplitsCellsIntoRowsInOrder() {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 56; i++) {
            cells.add(i);
        }
        List<List<Integer>> rows = CricketUtils.partitionList(cells, 8);
        assertEquals(8, rows.size());
        for (int r = 0; r < 8; r++) {
            assertEquals(cells.subList(r * 7, r * 7 + 7), rows.get(r));
        }

        // Uneven: the first rows take one more each; nothing is lost or reordered.
        List<List<Integer>> uneven = CricketUtils.partitionList(cells.subList(0, 10), 8);
        List<Integer> sizes = new ArrayList<>();
        List<Integer> joined = new ArrayList<>();
        for (List<Integer> row : uneven) {
            sizes.add(row.size());
            joined.addAll(row);
        }
        assertEquals(Arrays.asList(2, 2, 1, 1, 1, 1, 1, 1), sizes);
        assertEquals(cells.subList(0, 10), joined);

        // Fewer cells than rows gives fewer rows; no cells gives none (the table's failure case).
        assertEquals(3, CricketUtils.partitionList(cells.subList(0, 3), 8).size());
        assertTrue(CricketUtils.partitionList(Collections.<Integer>emptyList(), 8).isEmpty());
    }
}
