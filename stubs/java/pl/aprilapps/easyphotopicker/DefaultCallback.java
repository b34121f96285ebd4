// Stand-in for the EasyImage (easyphotopicker) library, which no registry here serves: callbacks
// where only onImagesPicked must be written; an error is printed and a cancel ignored.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        e.printStackTrace();
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
