/*
 * Shows the details of one recommended item, whose id comes from the "contentId" extra. onCreate
 * binds the views and starts an asynchronous Retrofit request for that id. On a usable answer,
 * uifresh loads the image URLs with Glide and fills in the title and remark. A failed request
 * shows a short toast. The page visit is recorded at the end of onCreate, whatever the request's
 * outcome.
 */
package com.dralador.sharetv.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralador.sharetv.BaseActivity;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.RecommendInfo;
import com.dralador.sharetv.data.model.RecommendInfoReq;
import com.dralador.sharetv.data.networks.IService;
import com.dralador.sharetv.data.networks.ServiceGenerator;
import com.dralador.sharetv.data.networks.TrackerLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendDetailActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @BindView(R.id.posterImage)
    ImageView mPosterImageView;
    @BindView(R.id.stillImage)
    ImageView mStillImageView;
    @BindView(R.id.thumbImage)
    ImageView mThumbImageView;
    @BindView(R.id.horizontalImage)
    ImageView mHorizontalImageView;
    @BindView(R.id.verticalImage)
    ImageView mVerticalImageView;
    @BindView(R.id.recommendName)
    TextView mRecommendNameView;
    @BindView(R.id.recommendRemark)
    TextView mRecommendRemarkView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommend_detail);
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        // Null when the extra is absent; it is passed on to the request as it is.
        String contentId =getIntent().getStringExtra("contentId");
        IService service = ServiceGenerator.createService(IService.class,"http://service.example/");
        Call<RecommendInfoReq> call = service.getRecommendInfo(contentId);
        // Retrofit on Android delivers these callbacks on the main thread, so they may touch views
        // directly.
        call.enqueue(new Callback<RecommendInfoReq>() {
            @Override
            public void onResponse(Call<RecommendInfoReq> call, Response<RecommendInfoReq> response) {
                // A null body (for example from a non-2xx reply) or missing data leaves the
                // layout's default views untouched, and a screen already left loads nothing.
                if(response.body()!=null && response.body().data!=null && !isDestroyed()){
                    RecommendInfo recommendInfo = response.body().data;
                    uifresh(recommendInfo);
                }

            }

            @Override
            public void onFailure(Call<RecommendInfoReq> call, Throwable t) {
                Toast.makeText(RecommendDetailActivity.this, "网络请求失败，请重新请求！", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is queued, so the visit is logged before and independently
        // of the answer.
        TrackerLoader.userPageAccess(this, "RECOMMEND_DETAIL");
    }

    /**
     * An empty string hides the still, thumb and horizontal images, while a null URL is not equal
     * to "" and goes to Glide. The poster is left as laid out when its URL is empty, and thumb4 is
     * loaded with no check. For example, thumb2 "" sets mThumbImageView to GONE and leaves the
     * other images as they are.
     */
    private void uifresh(RecommendInfo recommendInfo) {
        if(!"".equals(recommendInfo.iconUrl)){
            Glide.with(this).load(recommendInfo.iconUrl).into(mPosterImageView);
        }
        if(!"".equals(recommendInfo.thumb1)){
            Glide.with(this).load(recommendInfo.thumb1).into(mStillImageView);
        }else{
            mStillImageView.setVisibility(View.GONE);
        }
        if(!"".equals(recommendInfo.thumb2)){
            Glide.with(this).load(recommendInfo.thumb2).into(mThumbImageView);
        }else{
            mThumbImageView.setVisibility(View.GONE);
        }
        if(!"".equals(recommendInfo.thumb3)){
            Glide.with(this).load(recommendInfo.thumb3).into(mHorizontalImageView);
        }else{
            mHorizontalImageView.setVisibility(View.GONE);
        }
        mRecommendNameView.setText(recommendInfo.title);
        mRecommendRemarkView.setText(recommendInfo.remark);
        Glide.with(this).load(recommendInfo.thumb4).into(mVerticalImageView);
    }
}
