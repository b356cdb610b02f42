// Stand-in for the AmbilWarna colour picker's AmbilWarnaDialog (yuku.ambilwarna), written from this
// app's calls only: an AlertDialog with a row of colour swatches, three SeekBars (red, green, blue)
// and a preview of the colour. OK calls onOk(dialog, color); Cancel (or back) calls onCancel(dialog).
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The three bars hold the colour being edited: the constructor and each swatch tap set them
 * through setBars, and every bar change repaints the preview from picked(). The color field keeps
 * the last confirmed colour. OK stores picked() there and passes it on, while Cancel or back
 * resets the bars to it, so showing the dialog again starts from that colour. picked() uses
 * Color.rgb, so the result is always opaque and any alpha in the given colour is lost.
 */
public class AmbilWarnaDialog {

    private static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
            Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
    };

    private final AlertDialog dialog;
    private final SeekBar[] bars = new SeekBar[3];
    private final View preview;
    private int color;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        this.color = color;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(size / 2, size / 2, size / 2, 0);

        LinearLayout swatches = new LinearLayout(context);
        for (final int swatch : SWATCHES) {
            View view = new View(context);
            view.setBackgroundColor(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBars(swatch);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(2, 2, 2, 2);
            swatches.addView(view, params);
        }
        content.addView(swatches);

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(picked());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        String[] names = {"red", "green", "blue"};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setContentDescription(names[i]);
            bars[i].setOnSeekBarChangeListener(onChange);
            content.addView(bars[i], new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        setBars(color);

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AmbilWarnaDialog.this.color = picked();
                        listener.onOk(AmbilWarnaDialog.this, AmbilWarnaDialog.this.color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        setBars(AmbilWarnaDialog.this.color);
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        setBars(AmbilWarnaDialog.this.color);
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    private void setBars(int color) {
        bars[0].setProgress(Color.red(color));
        bars[1].setProgress(Color.green(color));
        bars[2].setProgress(Color.blue(color));
        preview.setBackgroundColor(picked());
    }

    private int picked() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    public void show() {
        dialog.show();
    }

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }
}
