/*
 * Shows one VIP member's record in a two-tab screen: an info panel with text fields and up to five
 * face photos, and a grid of image tags, with text tags in a tag container. When vipId is set,
 * initScreen requests the detail and the tag list, and fillDetail, showTextTags and showImageTags
 * put the loaded data on screen. The isEditing flag gates the store, type and photo pickers;
 * toggleEditMode unlocks fields and photo slots, and exitEditMode locks them again. Picker screens
 * report back through the on...Result methods, which store the store code, type id and pending
 * photo slot that submitVipInfo later validates and sends. handleExit asks before leaving edit
 * mode and otherwise finishes, returning a hasHobby result when resultChanged is set.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKCutPictureData;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKGridView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.R;
import com.cynedor.facepass.adapter.ImageTagListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.bean.FPVipDetailData1;
import com.cynedor.facepass.bean.FPVipHeadListData;
import com.cynedor.facepass.bean.FPVipImageTagData1;
import com.cynedor.facepass.bean.FPVipListData;
import com.cynedor.facepass.bean.FPVipTextTagData1;
import com.cynedor.facepass.bean.FPVipTypeData1;
import com.cynedor.facepass.bean.FPVisitHistoryItemData1;
import com.cynedor.facepass.control.FPProgressImageView;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.List;

public class FPModifyVipActivity extends FPBaseActivity {
    LinearLayout infoPanel;
    TextView visitHistoryText;
    ScrollView scrollView;
    TagContainerLayout tagContainer;
    JKGridView imageGrid;
    ImageTagListAdapter imageAdapter;
    TextView tabInfoLabel;
    TextView tabImagesLabel;
    TextView tabImagesUnderline;
    TextView tabInfoUnderline;
    EditText nameEdit;
    EditText managerEdit;
    JKImageView editIcon;
    EditText phoneEdit;
    EditText communicationEdit;
    EditText cardNoEdit;
    EditText homeAddressEdit;

    JKImageView confirmButton;
    TextView areaText;
    TextView typeText;
    TextView countText;

    FPProgressImageView photoView1;
    FPProgressImageView photoView2;
    FPProgressImageView photoView3;
    FPProgressImageView photoView4;
    FPProgressImageView photoView5;

    FrameLayout photoFrame2;
    FrameLayout photoFrame3;
    FrameLayout photoFrame4;
    FrameLayout photoFrame5;


    LinearLayout extraPhotosLayout;

    /**
     * Id of the member to open. When null, initScreen loads nothing and editingVipId stays empty.
     */
    String vipId = null;
    private FPVipListData vipData = null;
    boolean resultChanged;
    /**
     * Id sent with the edit request. initScreen copies it from vipId.
     */
    String editingVipId = "";
    /**
     * One label per text tag plus a trailing "+" placeholder, so after showTextTags its size is
     * the real tag count plus one.
     */
    private List<String> tagLabels = new ArrayList<>();
    /**
     * One entry per photo slot, indexes 0 to 4 matching photoView1 to photoView5. submitVipInfo
     * skips null entries when it joins the face codes.
     */
    FPVipHeadListData[] headPhotos = new FPVipHeadListData[5];
    String hobbyIds = "";
    private int pageIndex = 0;
    /**
     * Local picture path for the pending slot. uploadPendingImage uses whatever value it holds at
     * the time of the call.
     */
    String imagePath = "";
    /**
     * Empty until a type is picked in onTypeResult. submitVipInfo will not send while it is empty.
     */
    String personTypeId = "";
    /**
     * Set by onStoreResult. It is required by submitVipInfo and is also passed as the filter in
     * loadVisitHistory.
     */
    String areaCode = "";
    private String pendingLabel = "";
    private boolean pendingChange = false;
    private boolean isEditing = false;
    /**
     * 1-based slot number (1 to 5) recorded by the onPhotoSlotNClick handlers. -1 means no slot,
     * and uploadPendingImage ignores any value outside 1 to 5.
     */
    private int pendingImageSlot = -1;
    /**
     * Distinct request codes 1 to 8, passed with each started screen so that its result can be
     * told apart.
     */
    private final int textTagDialogRequest = 1;
    private final int imageTagInputRequest = 2;
    private final int tagRequest = 3;
    private final int imageTagRequest = 4;
    private final int photoSourceRequest = 5;
    private final int typeRequest = 6;
    private final int storeRequest = 7;
    private final int imageSourceRequest = 8;
    /**
     * Kept in step with the tag container's labels. onTagResult maps a tapped label back to its
     * entry by comparing text.
     */
    ArrayList<FPVipTextTagData1> textTags = new ArrayList<>();
    /**
     * Backing list of the image grid adapter. onImageTagInputResult trims it to at most 18 entries
     * after an add.
     */
    ArrayList<FPVipImageTagData1> imageTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initScreen() {
        // The adapter must exist before loadTags runs, because showImageTags calls
        // notifyDataSetChanged on it.
        setupImageGrid();
        if (vipId != null) {
            // An existing member opens read-only; toggleEditMode is what unlocks the fields.
            setFieldsEditable(false);
            loadVipInfo(vipId);
            loadTags(vipId);
            editingVipId = vipId;
        }
        JKSystem.CloseKeyboard();
        showInfoTab();
        editIcon.setVisibility(View.VISIBLE);
    }

    private void setupImageGrid() {
        // showImageTags refills this same list object in place instead of replacing it, so the
        // adapter keeps working on the list it was given.
        imageAdapter = new ImageTagListAdapter(this, imageTags);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }

    void loadVipInfo(String vipId) {
        showLoading("正在加载VIP信息..");
        // Every request reads the username and password from the shared AccountState; this
        // response goes to VipInfoCallback.
        ApiRequests.buildVipInfoRequest(new VipInfoCallback(this),
                AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(),
                vipId);
    }

    void fillDetail(FPVipDetailData1 detail) {
        nameEdit.setText(detail.personName);
        areaText.setText(detail.areaname);
        phoneEdit.setText(detail.phone);
        communicationEdit.setText(detail.communication);
        homeAddressEdit.setText(detail.homeAddress);
        managerEdit.setText(detail.manager);
        typeText.setText(detail.personTypeName);
        countText.setText(detail.count);
        cardNoEdit.setText(detail.cardNo);

        // The array lets the loop below handle slots 1 to 4 by index.
        FPProgressImageView[] photos = {photoView1, photoView2, photoView3, photoView4, photoView5};
        // With a null or empty photo list, every slot keeps what it showed before.
        if (detail.list != null && detail.list.size() > 0) {
            headPhotos[0] = detail.list.get(0);
            photoView1.setImageHttp(detail.list.get(0).faceinfoUrl);
            // The extra photo row is shown only when more than one photo exists.
            extraPhotosLayout.setVisibility(View.GONE);
            if (detail.list.size() > 1) {
                extraPhotosLayout.setVisibility(View.VISIBLE);
            }
            // Slots past the photo count are cleared. For example, 3 photos fill slots 0 to 2, and
            // performDelete runs on slots 3 and 4. Photos beyond the fifth are ignored.
            for (int i = 1; i < 5; i++) {
                if (i < detail.list.size()) {
                    headPhotos[i] = detail.list.get(i);
                    photos[i].setImageHttp(detail.list.get(i).faceinfoUrl);
                } else {
                    photos[i].performDelete();
                }
            }
        }
    }

    void showTextTags(ArrayList<FPVipTextTagData1> tags) {
        textTags.clear();
        textTags.addAll(tags);
        // The click listener is set again on every refresh, and the old tags are removed before
        // the new labels are applied.
        tagContainer.setOnTagClickListener(new TextTagClickListener(this));
        tagContainer.removeAllTags();
        tagLabels.clear();
        for (FPVipTextTagData1 tag : tags) {
            tagLabels.add(tag.textTag);
        }
        // The placeholder is always last, so its position equals the number of real tags.
        // handleExit relies on this when it checks for a count above 1.
        tagLabels.add("     +     ");
        tagContainer.setTags(tagLabels);
    }

    void showImageTags(ArrayList<FPVipImageTagData1> tags) {
        imageTags.clear();
        imageTags.addAll(tags);
        imageAdapter.notifyDataSetChanged();
    }

    final void loadTags(String vipId) {
        ApiRequests.buildVipTagListRequest(new VipTagListCallback(this), AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), vipId);
    }

    /**
     * The visit history is filtered by the current areaCode field, whatever store was last picked.
     */
    final void loadVisitHistory(String personCode) {
        ApiRequests.buildVisitHistoryRequest(new VisitHistoryCallback(this),
                AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(),
                personCode, areaCode);
    }

    void showVisitHistory(ArrayList<FPVisitHistoryItemData1> records) {
        StringBuilder sb = new StringBuilder();
        // Joins the times with CRLF and no trailing separator: two records give "t1\r\nt2", and an
        // empty list clears the text.
        for (int i = 0; i < records.size(); i++) {
            if (i == records.size() - 1)
                sb.append(records.get(i).visitingTime);
            else
                sb.append(records.get(i).visitingTime).append("\r\n");
        }
        visitHistoryText.setText(sb.toString());
    }

    private void deleteTag(String tagId) {
        ApiRequests.buildDeleteTagRequest(new DeleteTagCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), tagId);
    }

    final void showVipTypeSelector() {
        ArrayList<String> list = new ArrayList<>();
        // Labels keep the order of getVipTypes, so the index that onTypeResult receives as
        // "Select" points at the same entry.
        ArrayList<FPVipTypeData1> vipTypes = AccountState.getInstance().getVipTypes();
        for (int i = 0; i < vipTypes.size(); i++) {
            list.add(vipTypes.get(i).personTypeName);
        }
        Intent it = new Intent(this, FPSelectDialog_.class);
        it.putExtra("Data", list);
        openActivityForResult(it, typeRequest, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }

    private void setFieldsEditable(boolean editable) {
        // Both focus flags are switched, so a locked field takes neither keyboard nor touch focus.
        phoneEdit.setFocusable(editable);
        phoneEdit.setFocusableInTouchMode(editable);
        communicationEdit.setFocusable(editable);
        communicationEdit.setFocusableInTouchMode(editable);
        homeAddressEdit.setFocusable(editable);
        homeAddressEdit.setFocusableInTouchMode(editable);
        managerEdit.setFocusable(editable);
        managerEdit.setFocusableInTouchMode(editable);
        nameEdit.setFocusable(editable);
        nameEdit.setFocusableInTouchMode(editable);
        cardNoEdit.setFocusable(editable);
        cardNoEdit.setFocusableInTouchMode(editable);
    }

    final void exitEditMode() {
        setFieldsEditable(false);
        isEditing = false;
        confirmButton.setVisibility(View.GONE);
        editIcon.setVisibility(View.VISIBLE);
        // Locked fields use the same color as an inactive tab label in showInfoTab.
        nameEdit.setTextColor(-6250336);
        managerEdit.setTextColor(-6250336);
        phoneEdit.setTextColor(-6250336);
        communicationEdit.setTextColor(-6250336);
        homeAddressEdit.setTextColor(-6250336);
        cardNoEdit.setTextColor(-6250336);
        areaText.setTextColor(-6250336);
        typeText.setTextColor(-6250336);

        FPProgressImageView[] photos = {photoView1, photoView2, photoView3, photoView4, photoView5};
        // In locked mode all five slots stay visible, with the delete markers hidden and the
        // locked placeholder image.
        extraPhotosLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < photos.length; i++) {
            photos[i].setShowDelect(false);

            photos[i].setDefaultImageResource(R.mipmap.vip_photo2);
        }
    }

    void onStoreResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            // The chosen store comes back as JSON. Its code feeds submit and visit history, and
            // its name is displayed.
            FPShopData1 store = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
            areaCode = store.areacode;
            areaText.setText(store.areaname);
        }
    }

    void onTypeResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            // -1 means no selection; any other value is an index into getVipTypes.
            int position = data.getIntExtra("Select", -1);
            if (position != -1) {
                typeText.setText(AccountState.getInstance().getVipTypes().get(position).personTypeName);
                personTypeId = AccountState.getInstance().getVipTypes().get(position).personTypeId;
            }
        }
    }

    void onPhotoSourceResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            int select = data.getIntExtra("Select", -1);
            if (select != -1) {
                JKCutPictureData cutPictureData = new JKCutPictureData();
                // Crop ratio is 240:316, and the output is exactly three times each side, 720 by
                // 948.
                cutPictureData.aspectX = 240;
                cutPictureData.aspectY = 316;
                cutPictureData.outputX = 720;
                cutPictureData.outputY = 948;
                // The dialog index is inverted here: choice 0, the first item, passes 1, and
                // choice 1 passes 0.
                JKFile.ChoicePicture(1 - select,
                        cutPictureData,
                        new PictureChosenCallback(this));
            }
        }
    }

    void onTextTagDialogResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            // A Handler created here posts to the looper of the calling thread, and the tag list
            // reloads after 250 ms.
            Handler handler = new Handler();
            handler.postDelayed(new ReloadTagListRunnable(this), 250);
        }
    }

    void onImageSourceResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            int choice = data.getIntExtra("Select", -1);
            if (choice == 0) {
                Handler handler = new Handler();
                handler.postDelayed(new CapturePhotoRunnable(this), 300);
            } else if (choice == 1) {
                // 18 matches the cap that onImageTagInputResult enforces. At or above it, the user
                // must confirm before adding.
                if (imageTags.size() >= 18) {
                    MessageDialog dialog = new MessageDialog(this, "注意", "关注商品最多会保存18个。如果继续添加关注商品，将会覆盖您最早添加的记录！", "取消", new CancelAddFollowListener(this), "继续添加", new ConfirmAddFollowListener(this));
                    dialog.show();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new PickImageRunnable(this), 300);
                }
            }
        }
    }

    private void uploadFace(FPProgressImageView photoView, String path, int slotIndex) {
        // The photo view, path and slot index all go to the callback, which is how the uploaded
        // face is tied back to its slot.
        ApiRequests.buildAddFaceinfoUpload(new UploadFaceCallback(this, photoView, path, slotIndex),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), path);
    }

    void onTagResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            int select = data.getIntExtra("Select", -1);
            int position = data.getIntExtra("Position", -1);
            if (position != -1) {
                // The tapped position is turned into its label text and matched against textTags
                // by text. Every entry with that text is acted on.
                String tag = tagContainer.getTagText(position);
                for (FPVipTextTagData1 textTag : textTags) {
                    if (textTag.textTag.equals(tag)) {
                        // Select 0 edits the tag after a delay; any other Select value deletes the
                        // tag on the server.
                        if (select == 0) {
                            Handler handler = new Handler();
                            handler.postDelayed(new EditTextTagRunnable(this, textTag), 300);
                        } else {
                            deleteTag(textTag.tagId);
                        }
                    }
                }
            }
        }
    }

    void onImageTagInputResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            Log.i("TAG", "INPUT_REQUEST");
            // A result without an ImageTag extra changes nothing.
            if (data.getStringExtra("ImageTag") != null) {
                FPVipImageTagData1 imageTag = JsonUtil.fromJson(data.getStringExtra("ImageTag"), FPVipImageTagData1.class);
                // When ModifyImage is present, the url, description and time are copied onto
                // entries with the same tagId. Otherwise the new tag is inserted at the front.
                if (data.getStringExtra("ModifyImage") != null) {
                    for (int i = 0; i < imageTags.size(); i++) {
                        if (imageTags.get(i).tagId.equals(imageTag.tagId)) {
                            imageTags.get(i).imageTagUrl = imageTag.imageTagUrl;
                            imageTags.get(i).imageTagDescribe = imageTag.imageTagDescribe;
                            imageTags.get(i).addTime = imageTag.addTime;
                        }
                    }
                } else
                    imageTags.add(0, imageTag);
                // Caps the list at 18: with 18 tags, an add makes 19 and the last entry is
                // dropped. In the modify path the size does not change.
                if (imageTags.size() >= 19) {
                    imageTags.remove(imageTags.size() - 1);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    void onImageTagResult(int responseCode, Intent data) {
        if (responseCode == RESULT_OK) {
            int select = data.getIntExtra("Select", -1);
            int position = data.getIntExtra("Position", -1);
            // A negative position is ignored. Select 1 deletes, 0 edits after 300 ms, and any
            // other value does nothing.
            if (position >= 0) {
                final FPVipImageTagData1 imageTag = imageTags.get(position);
                if (select == 1) //删除
                {
                    deleteTag(imageTag.tagId);
                } else if (select == 0)
                {
                    Handler handler = new Handler();
                    handler.postDelayed(new EditImageTagRunnable(this, imageTag), 300);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as handleExit, so leaving edit mode is confirmed first.
        handleExit();
    }

    private void submitVipInfo() {
        String phone = phoneEdit.getText().toString().trim();
        String communication = communicationEdit.getText().toString().trim();
        String homeAddress = homeAddressEdit.getText().toString().trim();
        String manager = managerEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().trim();

        StringBuffer buffer = new StringBuffer();
        //拼接库存照
        for (int i = 0; i < headPhotos.length; i++) {
            if (headPhotos[i] != null && !"".equals(headPhotos[i].faceinfoCode)) {
                buffer.append(headPhotos[i].faceinfoCode).append(",");
            }
        }

        // Strips the trailing comma, so "A,B," becomes "A,B". With no codes the result is empty.
        String faceinfo = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
        Log.i("TAG", "faceinfo====" + faceinfo);

        // Checks run in the order photo, name, phone, store, type, and only the first failure
        // shows a toast. Nothing is sent until all of them pass.
        if (faceinfo.equals("")) {
            ToastUtils2.showToast("请添加会员头像", 1);
        } else if (name.equals("")) {
            ToastUtils2.showToast("请输入会员名称", 1);
        } else if (phone.equals("")) {
            ToastUtils2.showToast("请输入会员手机号", 1);
        } else if (areaCode.equals("")) {
            ToastUtils2.showToast("请选择门店", 1);
        } else if (personTypeId.equals("")) {
            ToastUtils2.showToast("请选择会员类型", 1);
        } else {
            showLoading("正在修改VIP信息..");
            // editingVipId is empty when the screen was opened without a vipId.
            ApiRequests.buildEditVipRequest(new SaveVipCallback(this),
                    AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), editingVipId, name, areaCode,
                    faceinfo, hobbyIds, phone, personTypeId, manager, cardNo, homeAddress,
                    communication);
        }
    }

    final void uploadPendingImage() {
        // Slot numbers here are 1-based, while uploadFace gets the 0-based index used by
        // headPhotos. The preview is set before the upload starts.
        switch (pendingImageSlot) {
            case 1:
                photoView1.setImagePath(imagePath);
                uploadFace(photoView1, imagePath, 0);
                break;
            case 2:
                photoView2.setImagePath(imagePath);
                uploadFace(photoView2, imagePath, 1);
                break;
            case 3:
                photoView3.setImagePath(imagePath);
                uploadFace(photoView3, imagePath, 2);
                break;
            case 4:
                photoView4.setImagePath(imagePath);
                uploadFace(photoView4, imagePath, 3);
                break;
            case 5:
                photoView5.setImagePath(imagePath);
                uploadFace(photoView5, imagePath, 4);
                break;
        }
    }

    void openStoreList() {
        // The store picker opens only in edit mode.
        if (isEditing) {
            JKBaseActivity activity = JKSystem.GetCurrentActivity();
            Intent it = new Intent(activity, FPCityStoreListActivity_.class);
            it.putExtra("OnlyStore", true);
            // The current store name is passed for preselection only when one is shown.
            if (!areaText.getText().toString().equals(""))
                it.putExtra("Store", areaText.getText().toString());
            startActivityForResult(it, storeRequest);
        }
    }

    void openTypeSelector() {
        if (isEditing) {
            // When the shared state holds no types, they are requested first; otherwise the
            // selector opens directly.
            if (AccountState.getInstance().getVipTypes() == null) {
                showLoading("正在获取vip类型");
                ApiRequests.buildVipTypeRequest(new VipTypeCallback(this), AccountState.getInstance().getUsername(),
                        AccountState.getInstance().getPassword());
            } else {
                showVipTypeSelector();
            }
        }
    }

    void saveChanges() {
        // Performs no edit-mode check of its own before validating and sending.
        submitVipInfo();
    }

    void handleExit() {
        if (isEditing) {
            // While editing, leaving needs confirmation, and the two dialog listeners decide what
            // follows.
            MessageDialog dialog = new MessageDialog(this, "是否退出编辑", "", "退出", new ExitConfirmListener(this), "继续编辑", new ContinueEditListener(this));
            dialog.show();
        } else {
            if (resultChanged) {
                Intent intent = new Intent();
                // More than one tag means at least one real tag beside the "+" placeholder.
                if (tagContainer.getTags().size() > 1) {
                    intent.putExtra("hasHobby", true);
                } else {
                    intent.putExtra("hasHobby", false);
                }
                // A result is set only when resultChanged is true; otherwise the screen finishes
                // without setting one.
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    void toggleEditMode() {
        // When already editing, only the flag is cleared here.
        if (isEditing) {
            isEditing = false;
        } else {
            isEditing = true;
            // Switches to the info tab first so that the unlocked fields are visible.
            showInfoTab();
            setFieldsEditable(true);
            nameEdit.setTextColor(-10066330);
            managerEdit.setTextColor(-10066330);
            phoneEdit.setTextColor(-10066330);
            communicationEdit.setTextColor(-10066330);
            homeAddressEdit.setTextColor(-10066330);
            areaText.setTextColor(-10066330);
            typeText.setTextColor(-10066330);
            cardNoEdit.setTextColor(-10066330);
            confirmButton.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);

            FPProgressImageView[] photos = {photoView1, photoView2, photoView3, photoView4, photoView5};
            extraPhotosLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < photos.length; i++) {
                photos[i].setShowDelect(true);

                // Empty slots show head_bg while editing, and vip_photo2 once exitEditMode locks
                // them.
                photos[i].setDefaultImageResource(R.mipmap.head_bg);
            }

            // Each slot gets its own delete listener, matched by index to photoView1 to
            // photoView5.
            photos[0].setOnDelectListener(new PhotoDelete1Listener(this));
            photos[1].setOnDelectListener(new PhotoDelete2Listener(this));
            photos[2].setOnDelectListener(new PhotoDelete3Listener(this));
            photos[3].setOnDelectListener(new PhotoDelete4Listener(this));
            photos[4].setOnDelectListener(new PhotoDelete5Listener(this));
        }
    }

    void showPhotoSourceDialog() {
        ArrayList<String> array = new ArrayList<>();
        array.add("拍照");
        array.add("选择照片");
        Intent it = new Intent(this, FPSelectDialog_.class);
        it.putExtra("Data", array);
        openActivityForResult(it, photoSourceRequest, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
    }

    /**
     * All five slot handlers follow the same pattern: only in edit mode and only on an empty slot,
     * they record the 1-based slot number and ask for a photo source.
     */
    void onPhotoSlot1Click() {
        if (isEditing) {
            if (!photoView1.isImageSet()) {
                pendingImageSlot = 1;
                showPhotoSourceDialog();
            }
        }
    }

    void onPhotoSlot2Click() {
        if (isEditing) {
            if (!photoView2.isImageSet()) {
                pendingImageSlot = 2;
                showPhotoSourceDialog();
            }
        }
    }

    void onPhotoSlot3Click() {
        if (isEditing) {
            if (!photoView3.isImageSet()) {
                pendingImageSlot = 3;
                showPhotoSourceDialog();
            }
        }
    }

    void onPhotoSlot4Click() {
        if (isEditing) {
            if (!photoView4.isImageSet()) {
                pendingImageSlot = 4;
                showPhotoSourceDialog();
            }
        }
    }

    void onPhotoSlot5Click() {
        if (isEditing) {
            if (!photoView5.isImageSet()) {
                pendingImageSlot = 5;
                showPhotoSourceDialog();
            }
        }
    }

    void showInfoTab() {
        // The active tab gets the highlight color and its underline, and the inactive tab gets the
        // grey shared with locked fields. showImagesTab is the mirror of this method.
        tabInfoLabel.setTextColor(-16736023);
        tabInfoUnderline.setVisibility(View.VISIBLE);
        tabImagesLabel.setTextColor(-6250336);
        tabImagesUnderline.setVisibility(View.GONE);
        infoPanel.setVisibility(View.VISIBLE);
        imageGrid.setVisibility(View.GONE);
    }

    void showImagesTab() {
        tabInfoLabel.setTextColor(-6250336);
        tabInfoUnderline.setVisibility(View.GONE);
        tabImagesLabel.setTextColor(-16736023);
        tabImagesUnderline.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.GONE);
        imageGrid.setVisibility(View.VISIBLE);
    }
}
