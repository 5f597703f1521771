/*
 * Lets the user frame an image picked earlier, split it into a grid of pieces and save them. The
 * image path arrives as the FILE_PATH extra. Once notch info arrives, initDefaults sets up the
 * uCrop view and a 3×3 frame, then loadImage hands the image and a temporary output file to the
 * crop view. Event-bus messages from the tool panel change the preset grid, filter, border width
 * or border colour, and each redraws the overlay through applyFrame, which also stores gridX,
 * gridY and round. Tapping make crops to the temporary file, then splits, borders, merges and
 * saves the pieces and opens the done page.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.ImagePieceBean;
import com.vr9.cv62.tvl.cutpic.view.CropFrameView;
import com.vr9.cv62.tvl.cutpic.view.CutPicToolView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import support.app.common.tools.util.AnimUtil;
import com.app.core.common.util.ToastUtil;
import support.app.common.tools.dialog.DialogFactory;
import support.app.common.tools.dialog.LoadingDialog;
import app.cut.style.CutStyles;
import app.image.BitmapLoader;
import app.image.FilterManager;
import app.image.ImageSplitter;
import common.util.ViewCapture;
import com.smarx.notchlib.NotchScreenManager;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：多宫格切图核心功能页          yalantis-UCrop
 */
public class CutPicActivity extends BaseActivity {

    @BindView(R.id.cl_bottom) public ConstraintLayout cl_bottom;  //底部菜单
    @BindView(R.id.view_crop_frame) public CropFrameView cropFrameView;    //裁剪边框
    @BindView(R.id.tool_view) public CutPicToolView tool_view;     //工具框（切多少格，预设格式裁剪，滤镜效果）
    @BindView(R.id.ucrop) public UCropView mUCropView;    //yalantis-UCrop  图片裁剪核心
    @BindView(R.id.iv_make) public ImageView iv_make;     //制作按钮

    public int borderColor;       //边框颜色
    public int gridX;         //宫格 - X
    public int gridY;        //宫格 - Y

    /**
     * Passed to the frame view on each applyFrame; it starts at 1, the same 1:1 aspect that
     * setupCropView gives the crop view.
     */
    public float ratio = 1f;        //裁剪框宽高比
    public int borderWidth;   //边框宽度

    /**
     * Kept unfiltered so showPreview can filter from it or restore it, while the crop view holds
     * whatever bitmap was last set.
     */
    public Bitmap sourceBitmap;    //加载的原图
    /**
     * Target of the uCrop output, named from the current time in milliseconds and deleted again in
     * onDestroy after its contents were split and saved as separate files.
     */
    public File outputFile;   //切图 输入等待生成图输出文件
    public LoadingDialog loadingDialog;   //保存时候的加载框

    public boolean round;  //圆角

    public GestureCropImageView cropImageView;  //yalantis-UCrop  图片裁剪核心

    public OverlayView overlayView;   //yalantis-UCrop  图片裁剪浮层

    /**
     * Filled by cropAndSave; addBorder replaces each piece's bitmap in place before the list is
     * merged and written out.
     */
    public List<ImagePieceBean> pieces;  //裁剪图经过圆角，带边框处理 后的切片集合

    //yalantis-UCrop  图片加载回调
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {  //图片加载完毕
            //设置加载的动画,300ms
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        // A failed load closes the page, so no crop is attempted on an empty view.
        @Override
        public void onLoadFailure(@NonNull Exception e) {
            finish();
        }

        // Rotation is disabled in setupCropView and scale changes need no reaction, so both
        // callbacks are empty.
        @Override
        public void onRotate(float value) { }

        @Override
        public void onScale(float value) { }
    };

    @Override
    public int getLayout() { return R.layout.activity_cut_pic; }   //布局注册


    @Override
    public void initView(Bundle savedInstanceState)
    {
        // Lets the layout draw into the display cutout; the callback below then sizes a spacer to
        // the cutout's height.
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        // Setup and image loading run inside this callback, so they happen only after the notch
        // query answers, and setupCropView runs before loadImage because loadImage uses
        // cropImageView.
        NotchScreenManager.getInstance().getNotchInfo(this, notchInfo -> {
            if(notchInfo.hasNotch && notchInfo.notchRects.size() > 0){
                ImageView iv_notch =  findViewById(R.id.iv_notch);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_notch.getLayoutParams();  //获得布局参数
                // Uses the bottom edge of the first cutout rectangle as the spacer height, e.g. a
                // cutout spanning y 0 to 80 gives an 80-pixel spacer.
                layoutParams.height = notchInfo.notchRects.get(0).bottom;
                iv_notch.setLayoutParams(layoutParams);
            }

            initDefaults();
            loadImage();       //图片加载
        });

        // Codes handled here are 8 preset grid, 9 filter, 7 border width and 6 border colour;
        // other codes are ignored.
        createEventBus(messageEvent ->
        {
            if (messageEvent.getCode() == 8)
            {    //预设格式裁剪
                applyPreset((Integer) messageEvent.getData());
            }
            else if (messageEvent.getCode() == 9)
            {   //滤镜
                // Data for code 9 is text like "3,50", split into filter type 3 and intensity 50;
                // text without a comma or with non-numeric parts throws.
                String[] parts = messageEvent.getData().toString().split(",");
                showPreview(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
            else if (messageEvent.getCode() == 7)
            {   //边框宽度
                // Width and colour changes keep the current grid and rounding and only redraw the
                // frame.
                borderWidth = ((Integer)messageEvent.getData());
                applyFrame(gridX,gridY,round);
            }else if (messageEvent.getCode() == 6) {  //边框颜色
                // The event carries an index that CutStyles turns into a colour value.
                borderColor = CutStyles.getBorderColor(((Integer)messageEvent.getData()));
                applyFrame(gridX,gridY,round);
            }
        });

        bindClicks();   //绑定点击事件
    }

    //通过addClick，绑定所有点击事件
    public final void bindClicks() {
        addClick(new int[]{
                R.id.iv_back,     //返回
                R.id.iv_make      //制作切图
        }, v -> {
            // Taps that isFastClick reports as too quick are ignored.
            if (isFastClick()) return;

            switch (v.getId())
            {
                case R.id.iv_back:                        //返回
                    // Back only hides the bottom menu through AnimUtil; it does not finish the
                    // page here.
                    AnimUtil.hideBottom(this,cl_bottom);
                    break;
                case R.id.iv_make:                        //制作切图
                    startCrop();
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key does not close the activity directly; it
        // runs the same hide animation as the back icon.
        AnimUtil.hideBottom(this,cl_bottom);
    }


    //初始化 一些基础属性  圆角，宫格 X.Y 设置（默认 3*3）, 边框宽度，颜色
    public final void initDefaults()
    {
        // Must run first: it fills cropImageView and overlayView, which loadImage and showPreview
        // use.
        setupCropView();                    //初始化图片裁剪

        gridX = 3;  //宫格 X默认 设为3
        gridY = 3;  //宫格 Y默认 设为3
        round = false;     //默认 不切圆角

        borderWidth = 0;   //边框宽度
        borderColor = Color.WHITE;   //边框颜色

        // Border width and colour are set above because applyFrame reads those from the fields,
        // not from arguments.
        applyFrame(gridX, gridY, false);  //应用裁剪框
    }

    //yalantis-UCrop 图片剪裁核心基础设置
    public final void setupCropView() {
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();

        // uCrop's own frame and grid are hidden; CropFrameView draws the visible grid instead.
        overlayView.setShowCropFrame(false);  //设置不显示裁剪框和裁剪网格
        overlayView.setShowCropGrid(false);

        cropImageView.setTransformImageListener(transformListener);  //监听 图片加载回调
        cropImageView.setRotateEnabled(false);  //不可旋转
        // A 1:1 target makes the crop area square.
        cropImageView.setTargetAspectRatio(1f);  //设置裁剪正方形为  1：1
        // Moves or scales the image so it fills the crop bounds.
        cropImageView.setImageToWrapCropBounds();
    }

    public final void startCrop() { cropAndSave(); }  //开始裁剪


    // Intent 跳页时带来的 切图图片地址，图片加载到查看
    public final void loadImage()
    {
        String imagePath =  getIntent().getStringExtra("FILE_PATH");   //图片
        Uri sourceUri = Uri.parse("file://"+  imagePath);

        // Decoded here to keep an unfiltered copy; the crop view loads the image itself from the
        // URI below.
        sourceBitmap = BitmapLoader.loadUriBitmap(this, sourceUri);  //加载当前 URI图片为 bitmap
        // An image that cannot be decoded ends the page before any folder or output file is made.
        if (sourceBitmap == null) {
            ToastUtil.show(this, "图片错误");  //加载错误,回上页
            finish();
            return;
        }

        //切图保存目录
        File file=new File(Environment.getExternalStorageDirectory(),"微商截图宝");
        // mkdir creates one level only, so the parent folder is made before the subfolder below.
        if(!file.exists())
        {
            file.mkdir();
        }

        File cutDir=new File(file, "/微商截图宝-九宫格切图");
        if(!cutDir.exists())
        {
            cutDir.mkdir();
        }
        // Named by current milliseconds, e.g. 123456 gives 123456.jpeg, inside the same folder
        // getSavePath returns.
        outputFile = new File(cutDir, new Date().getTime() + ".jpeg");

        Uri croppedUri = Uri.fromFile(outputFile);  //保存为File,和对应的URI,通知图片裁剪框是 图片裁剪URI 和 图片裁剪保存路径

        if (sourceUri == null || croppedUri == null) {
            finish();
        } else {
            try {
                // Hands uCrop the source and the output URI; any exception while setting them
                // closes the page.
                cropImageView.setImageUri(sourceUri, croppedUri);  //调用图片裁剪框 加载图片
            } catch (Exception e) {
                finish();
            }
        }
    }


    //销毁时，将保存本次裁剪图，删除
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Only the temporary crop output is deleted; the pieces and merged image saved in
        // cropAndSave have other names and stay.
        if (outputFile != null) { BitmapLoader.deleteFile(outputFile); }
    }


    //展示 预设格式裁剪
    public final void applyPreset(int buttonId) {
        // Ids 0–4 select grids 3×3, 1×3, 2×3, 1×2 and 2×2 without rounding, ids 5–9 the same grids
        // with rounding; any other id leaves the frame unchanged.
        switch (buttonId)
        {
            case 0:        //切 3*3大图（不带圆角）
                round = false;
                applyFrame(3, 3, false);
                break;
            case 1:         //切 1*3大图（不带圆角）
                round = false;
                applyFrame(1, 3, false);
                break;
            case 2:         //切 2*3大图（不带圆角）
                round = false;
                applyFrame(2, 3, false);
                break;
            case 3:         //切 1*2大图（不带圆角）
                round = false;
                applyFrame(1, 2, false);
                break;
            case 4:         //切 2*2大图（不带圆角）
                round = false;
                applyFrame(2, 2, false);
                break;
            case 5:         //切 3*3大图（带圆角）
                round = true;
                applyFrame(3, 3, true);
                break;
            case 6:         //切 1*3大图（带圆角）
                round = true;
                applyFrame(1, 3, true);
                break;
            case 7:         //切 2*3大图（带圆角）
                round = true;
                applyFrame(2, 3, true);
                break;
            case 8:         //切 1*2大图（带圆角）
                round = true;
                applyFrame(1, 2, true);
                break;
            case 9:         //切 2*2大图（带圆角）
                round = true;
                applyFrame(2, 2, true);
                break;
        }
    }

    //应用裁剪框
    public final void applyFrame(int xGrid, int yGrid, boolean isRound) {
         // cropAndSave later reads these fields, so the saved split follows the last frame
         // applied.
         gridX = xGrid;
         gridY = yGrid;
         round = isRound;

        // Every style value is set before update() is called.
        cropFrameView.setRatio(ratio);
        cropFrameView.setGrid(xGrid, yGrid);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(isRound);
        cropFrameView.update();
    }


    //裁剪并保存切图
    public final void cropAndSave()
    {
        // The dialog stays up until the result or failure callback dismisses it.
        showLoading(this, R.string.cut_pic_making);  //底部加载框属性

        int quality = 100;      //切图质量
        // uCrop writes the cropped area to the output URI given in loadImage and then reports that
        // URI here.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, quality, new BitmapCropCallback() {  //yalantis-UCrop 输出切图，最大化的质量质量

            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                //裁剪输出图
                Bitmap bitmap = BitmapLoader.loadUriBitmap(CutPicActivity.this, resultUri);
                if (bitmap == null) {
                    // An undecodable result goes through the same failure path and shows the save
                    // error toast.
                    onCropFailure(new IOException("cannot decode " + resultUri));
                    return;
                }

                //判断裁剪是否足够（一个宫格的）
                if (bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
                    ToastUtils.showShort(R.string.cut_pic_image_small);

                    dismissLoading();
                } else {
                    // splitIntoPieces takes gridY before gridX, while mergePieces below takes
                    // gridX first.
                    pieces = ImageSplitter.getInstance().splitIntoPieces(bitmap, getGridY(), getGridX(), isRound());

                    for (ImagePieceBean piece : getPieces()) {  //添加边框，判断是否 带圆角 带边框颜色
                        // Each bordered bitmap replaces the piece's own, and every piece gets the
                        // full crop's width as its size reference.
                        piece.bitmap = ImageSplitter.getInstance().addBorder(piece.bitmap, bitmap.getWidth(), getBorderWidth(), isRound(), getBorderColor());
                    }

                    // The merged image is built from the bordered pieces, not from the raw crop.
                    Bitmap bigBitmap = ImageSplitter.getInstance().mergePieces(getPieces(), getGridX(), getGridY());  //合成大图

                    String savePath = getSaveDirectory(); //获取图保存路径

                    List<String> listPaths = new ArrayList<>();
                    for (int i = 0; i < getPieces().size(); i++) {  //外循环获取 第几个切片
                        ImagePieceBean piece = getPieces().get(i);    //获得切片bitmap

                        // The name joins the index and the time, e.g. piece 2 at 123456 ms gives
                        // small2123456.png.
                        String path = savePath + "/small" + i + System.currentTimeMillis() + ".png";    //保存路径

                        ViewCapture.saveBitmap(piece.bitmap, path, Bitmap.CompressFormat.JPEG);    //保存切片图
                        // Each file is announced to the media scanner so it appears in the
                        // gallery.
                        scanMediaFile(path);
                        listPaths.add(path);
                    }

                    String bigPath = savePath + "/big" + System.currentTimeMillis() + ".png";  //保存至系统相册里
                    // The merged image is written as PNG at quality 100, while the pieces use
                    // JPEG.
                    ViewCapture.saveBitmap(bigBitmap, bigPath, Bitmap.CompressFormat.PNG, 100);
                    scanMediaFile(bigPath);

                    Intent intent = new Intent(CutPicActivity.this, CutPicDoneActivity.class);
                    startActivity(intent);   //启动完成页 CutPicDoneActivity
                    // finish() only schedules the close, so the event and dismissal below still
                    // run on this instance.
                    finish();

                    // Sends event code 5 with no data to other listeners on the bus.
                    postEventBus(5, null); //发送事件通知
                    dismissLoading();
                }
            }

            @Override
            public void onCropFailure(@NonNull Throwable t)
            {
                ToastUtils.showShort(R.string.cut_pic_save_error);  //保存失败
                dismissLoading();
            }
        });
    }

    //展示当前滤镜效果
    public final void showPreview(int filterType, int intensity) {
        // Type 0 restores the loaded bitmap. Every other type filters sourceBitmap, never the
        // image on screen, so filters do not stack: filter 2 then filter 3 shows only filter 3.
        if (filterType==0)
        {
           //还原为 原图
           if(sourceBitmap!=null && cropImageView!=null)
           {
               cropImageView.setImageBitmap(sourceBitmap);
           }
        }
        else
        {
            if(sourceBitmap!=null && cropImageView!=null)
            {
                Log.e("sadsaasf",filterType+"aaa"+intensity);
                Bitmap bitmap= FilterManager.applyFilter(this,sourceBitmap, filterType, intensity);
                cropImageView.setImageBitmap(bitmap);
            }
        }
    }



    //切图显示加载框
    public void showLoading(Context context, @StringRes int stringRes) {
        // One dialog is created lazily and reused; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.create(this, "loading...");
        }

        loadingDialog.setMessage(context.getString(stringRes));
        // Showing again while it is already visible is skipped.
        if (loadingDialog == null || loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoading() { if (loadingDialog != null && loadingDialog.isShowing()) { loadingDialog.dismiss(); } }


    /**
     * Returns the same folder loadImage builds; mkdirs creates both levels if needed.
     */
    public final String getSavePath() {
        File file = new File(Environment.getExternalStorageDirectory(), "微商截图宝/微商截图宝-九宫格切图");
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public final void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    // 私有属性 get 方法
    private int getGridX() { return gridX; }
    private int getGridY() { return gridY; }
    private boolean isRound() { return round; }
    private int getBorderWidth() { return borderWidth; }
    private int getBorderColor() { return borderColor; }
    /**
     * Creates the folder if missing, through getSavePath.
     */
    private String getSaveDirectory() { return getSavePath(); }
    private List<ImagePieceBean> getPieces() { return pieces; }
}
