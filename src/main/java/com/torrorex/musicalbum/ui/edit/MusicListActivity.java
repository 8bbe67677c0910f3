/*
 * Lets the user pick background music for an album: AlbumPresenter loads the track list for the
 * albumId extra, reports it through onItemsLoaded, and plays tracks. Tapping a row selects and
 * plays that track and fills the player bar, and the play button toggles between pause and resume.
 * Confirm returns the presenter's current path as the musicPath result, while back sets no result
 * so the caller sees a cancel. Playback stops in onStop.
 */
package com.torrorex.musicalbum.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.MusicItem;
import com.torrorex.musicalbum.ui.activity.BaseActivity;

import java.util.List;

public class MusicListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AlbumPresenter.AlbumPresenterListener {
    private ListView musicList;

    private AlbumPresenter musicPlayer;
    private AlbumMusicAdapter musicAdapter;

    private TextView titleText;
    private TextView elapsedText;
    private TextView durationText;

    private ImageView playButton;
    private View dimView;
    private View playIcon;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        // The presenter is created before the views because initViews reads its playing state
        // through initState.
        initPlayer();
        initViews();
    }

    private void initPlayer() {
        // A missing albumId is passed on to requestAlbum as null.
        String albumId = getIntent().getStringExtra("albumId");
        musicPlayer = new AlbumPresenter(this, this);
        musicPlayer.requestAlbum(this, albumId);
    }

    private void initViews() {
        musicList = findViewById(R.id.album_list_lv);
        titleText = findViewById(R.id.txt_play);
        elapsedText = findViewById(R.id.time_1);
        durationText = findViewById(R.id.time_2);

        playButton = findViewById(R.id.btn_play);
        dimView = findViewById(R.id.black_iv);
        playIcon = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.processBar);
        resetPlayerUi();
        initState();
        musicList.setOnItemClickListener(this);
    }

    private void initState() {
        Log.d("tracelog", "initState()  " + musicPlayer.isPlaying());
        // The play button's selected state mirrors isPlaying and is refreshed after every play or
        // pause change.
        playButton.setSelected(musicPlayer.isPlaying());
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finishWithResult(null);
        } else if (id == R.id.right_btn) {
            confirmSelection();
        } else if (id == R.id.btn_play) {
            togglePlay();
        }
    }

    private void togglePlay() {
        if (musicPlayer.isPlaying()) {
            musicPlayer.pausePlay();
        } else {
            musicPlayer.resumePlay();
        }
        initState();
    }

    private void confirmSelection() {
        // A null current path makes this behave like back.
        finishWithResult(musicPlayer.getCurrentPath());
    }

    @Override
    public void onBackPressed() {
        finishWithResult(null);
    }

    protected void finishWithResult(String filePath) {
        // Without a path no result is set, so the caller receives RESULT_CANCELED and
        // AlbumEditActivity ignores it.
        if (filePath != null) {
            Intent intent = new Intent();
            intent.putExtra("musicPath", filePath);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onItemsLoaded(List<MusicItem> items) {
        // The adapter is made once; later loads swap its items and attach it again.
        if (musicAdapter == null) {
            musicAdapter = new AlbumMusicAdapter(this, items);
        } else {
            musicAdapter.setItems(items);
        }
        musicList.setAdapter(musicAdapter);
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the screen stops being visible, including when it finishes.
        musicPlayer.stopPlay();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicItem item = musicAdapter.getItemAt(position);
        if (item != null) {
            musicAdapter.selectItem(item);
            musicPlayer.startPlay(this, item.getPath());
            initState();
            playIcon.setVisibility(View.VISIBLE);
            dimView.setVisibility(View.VISIBLE);
            titleText.setText(item.getName());
            // Elapsed and total time restart at 0:00 for the newly chosen track.
            elapsedText.setText("0:00");
            durationText.setText("0:00");
        } else {
            // A row without an item returns the player bar to its empty state.
            resetPlayerUi();
        }
    }

    /**
     * Empty player bar: a fixed placeholder title, zero times, play icon and dim overlay hidden,
     * progress at 0.
     */
    private void resetPlayerUi() {
        titleText.setText("音乐名");
        elapsedText.setText("0:00");
        durationText.setText("0:00");
        playIcon.setVisibility(View.GONE);
        dimView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
    }
}
