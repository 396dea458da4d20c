package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecorderOverActivityTest extends ServerTest {

    private static String text(RecorderOverActivity over, int id) {
        return ((TextView) over.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsItIsGivenAndFinishCloses() {
        RecorderOverActivity over = launch(RecorderOverActivity.class, new Intent()
                .putExtra("countTime", "00:12:30").putExtra("liveid", "16").putExtra("peopleonum", "42"));
        assertEquals("00:12:30", text(over, R.id.tv_time));
        assertEquals("42", text(over, R.id.tv_look_num));
        // a count that is not given shows 0
        assertEquals("0", text(over, R.id.tv_like_num));
        over.findViewById(R.id.tv_finish).performClick();
        assertTrue(over.isFinishing());
    }
}
