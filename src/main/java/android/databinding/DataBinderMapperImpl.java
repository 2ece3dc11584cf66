/*
 * Maps layout resource ids to the generated binding classes for the data binding runtime, and maps
 * view tag strings back to those ids. For a single root view, getDataBinder checks that the view
 * carries the tag "layout/<name>_0" for the requested layout before it builds the matching
 * binding. getLayoutId runs the reverse lookup from tag to id. convertBrIdToString reads a
 * one-entry table of binding-variable names. Unknown ids or tags yield null or 0 rather than an
 * exception.
 */
package android.databinding;

import android.view.View;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.databinding.ActivityMemberCenterBinding;
import com.talbeto.ecall.e_call.databinding.ActivityPermissionDetailBinding;
import com.talbeto.ecall.e_call.databinding.DialogfragmentDeviceBinding;
import com.talbeto.ecall.e_call.databinding.FragmentHbCalledSucceededBinding;
import com.talbeto.ecall.e_call.databinding.FragmentMainPageBinding;
import com.talbeto.ecall.e_call.databinding.MainPagerTestBinding;
import com.talbeto.ecall.e_call.databinding.ToolbarGeneralBinding;

class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  /**
   * Each case needs the root view's tag to equal that layout's own string with the suffix _0. A
   * missing tag throws RuntimeException and any other tag throws IllegalArgumentException, so a
   * view inflated from a different layout is rejected before a binding is constructed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch (layoutId) {
        case R.layout.activity_member_center: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/activity_member_center_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
          }
          return new ActivityMemberCenterBinding(bindingComponent, view);
        }
        case R.layout.activity_permission_detail: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/activity_permission_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_permission_detail is invalid. Received: " + tag);
          }
          return new ActivityPermissionDetailBinding(bindingComponent, view);
        }
        case R.layout.dialogfragment_device: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/dialogfragment_device_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialogfragment_device is invalid. Received: " + tag);
          }
          return new DialogfragmentDeviceBinding(bindingComponent, view);
        }
        case R.layout.fragment_hb_called_succeeded: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/fragment_hb_called_succeeded_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_hb_called_succeeded is invalid. Received: " + tag);
          }
          return new FragmentHbCalledSucceededBinding(bindingComponent, view);
        }
        case R.layout.fragment_main_page: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/fragment_main_page_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_main_page is invalid. Received: " + tag);
          }
          return new FragmentMainPageBinding(bindingComponent, view);
        }
        case R.layout.main_pager_test: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/main_pager_test_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for main_pager_test is invalid. Received: " + tag);
          }
          return new MainPagerTestBinding(bindingComponent, view);
        }
        case R.layout.toolbar_general: {
          final Object tag = view.getTag();
          if (tag == null) throw new RuntimeException("view must have a tag");
          if (!"layout/toolbar_general_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for toolbar_general is invalid. Received: " + tag);
          }
          return new ToolbarGeneralBinding(bindingComponent, view);
        }
    }
    // Layout ids with no case above reach this line and return null rather than throwing.
    return null;
  }

  /**
   * No multi-root bindings come from this mapper: for any array of views and any id it returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * This reverses the tag checks in getDataBinder, so each tag accepted there maps back to the
   * same layout id. A null or unrecognized tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The cases are in a different order from getDataBinder, but each tag string matches exactly
    // one case, so the order does not change the result.
    switch(tag) {
      case "layout/dialogfragment_device_0":
        return R.layout.dialogfragment_device;
      case "layout/fragment_hb_called_succeeded_0":
        return R.layout.fragment_hb_called_succeeded;
      case "layout/activity_member_center_0":
        return R.layout.activity_member_center;
      case "layout/fragment_main_page_0":
        return R.layout.fragment_main_page;
      case "layout/main_pager_test_0":
        return R.layout.main_pager_test;
      case "layout/activity_permission_detail_0":
        return R.layout.activity_permission_detail;
      case "layout/toolbar_general_0":
        return R.layout.toolbar_general;
    }
    return 0;
  }

  /**
   * The bounds check stops any id outside 0 to length minus one from throwing. With the single
   * key, only id 0 returns "_all"; for example, id 1 or id -1 returns null.
   */
  @Override
  public String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A static nested class, so the key table is built only when convertBrIdToString first reads it,
   * following Java class initialization.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
