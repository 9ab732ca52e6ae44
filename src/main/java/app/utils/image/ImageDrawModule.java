package app.utils.image;

import android.graphics.Bitmap;

import com.galvidor.bean.MapEditType;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * The map tools' view models take the image drawer as ImageDraw<Bitmap, MapEditType>; ImageDrawer
 * is that drawer.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ImageDrawModule {
  @Binds
  public abstract ImageDraw<Bitmap, MapEditType> bindImageDraw(ImageDrawer drawer);
}
