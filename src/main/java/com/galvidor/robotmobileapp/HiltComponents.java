/*
 * Defines the app's dependency-injection graph as a tree of Dagger components built on Hilt's
 * standard component interfaces. The singleton AppComponent is the root, and each level is linked
 * to the next by a builder module. Its builder modules make the activity-retained and service
 * subcomponents its children. The activity-retained subcomponent parents the activity and
 * ViewModel subcomponents, the activity parents the fragment and plain-view subcomponents, and the
 * fragment parents the view-with-fragment subcomponent. Each builder module declares one
 * parent–child link and binds that child's Builder to Hilt's generic builder type, which the
 * parent exposes through an entry point so Hilt's component managers can create children in that
 * order. ViewModel bindings are split, with provider modules in the ViewModel subcomponent and key
 * modules in the activity-retained one.
 */
package com.galvidor.robotmobileapp;

import com.galvidor.history.taskRecord.TaskRecordViewModelModule;
import com.galvidor.appoint.AppointEditModule;
import com.galvidor.appoint.AppointListModule;
import com.galvidor.common.addFixedLine.NewFixedLineHiltModule;
import com.galvidor.common.appointment.list.AppointmentListHiltModule;
import com.galvidor.common.equipmanagement.EquipManagementModule;
import com.galvidor.common.map.buildmap.BuildMapViewModelModule;
import com.galvidor.common.map.list.MapListHiltModules;
import com.galvidor.common.preference.PreferenceSavingViewModelModule;
import com.galvidor.q120.fixline.fromMap.FixedLineMapModule;
import com.galvidor.q120.floor.FloorListHiltModules;
import com.galvidor.q120.manualcontrol.ManualControlHiltModules;
import com.galvidor.routes.Q120HomeModule;
import com.galvidor.robotmobileapp.ui.main.my.feedback.add.FeedBackViewModelModule;
import com.galvidor.robotmobileapp.ui.main.my.feedback.detail.FeedbackDetailViewModelModule;
import com.galvidor.robotmobileapp.ui.subuser.detail.SubUsersDetailViewModelModule;
import com.galvidor.s6.appoint.AppointEditViewModelModule;
import com.galvidor.consumable.ConsumableListViewModelModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import di.AppModule;

import javax.inject.Singleton;

import main.MainViewModelModule;

/**
 * Hilt component hierarchy of the app: the application component, its subcomponents
 * and the modules that bind each subcomponent's builder.
 */
public final class HiltComponents {
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentSubcomponent implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Dagger implements this Builder. ViewWithFragmentBuilderModule re-binds it as Hilt's
         * ViewWithFragmentComponentBuilder, the type the fragment level hands out through its
         * entry point.
         */
        @Subcomponent.Builder
        public interface Builder extends ViewWithFragmentComponentBuilder {}
    }

    /**
     * Child of ActivitySubcomponent via FragmentBuilderModule. Installing
     * ViewWithFragmentBuilderModule here makes the view-with-fragment level its child and puts
     * ViewWithFragmentComponentBuilder into this graph. The
     * ViewWithFragmentComponentBuilderEntryPoint interface reads exactly that binding, so the
     * module and the interface must stay together. FragmentEntryPoint lets fragments get Hilt's
     * default ViewModel factory from this level; the ViewModelComponentBuilder it relies on is
     * inherited from ActivityRetainedSubcomponent two levels up.
     */
    @Subcomponent(modules = ViewWithFragmentBuilderModule.class)
    @FragmentScoped
    public abstract static class FragmentSubcomponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        /**
         * FragmentBuilderModule binds this Builder to FragmentComponentBuilder, which the activity
         * level exposes to create fragment-level subcomponents.
         */
        @Subcomponent.Builder
        public interface Builder extends FragmentComponentBuilder {}
    }

    /**
     * Child of ActivitySubcomponent through ViewBuilderModule, for views not attached to a
     * fragment. It sees activity-level and higher bindings but nothing from any fragment
     * subcomponent, and that is the difference from ViewWithFragmentSubcomponent.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewSubcomponent implements ViewComponent, GeneratedComponent {
        /**
         * Exposed as ViewComponentBuilder through the binding in ViewBuilderModule and the
         * matching entry point on ActivitySubcomponent.
         */
        @Subcomponent.Builder
        public interface Builder extends ViewComponentBuilder {}
    }

    /**
     * Child of ActivityRetainedSubcomponent, installed there by ViewModelBuilderModule. A
     * ViewModel's dependencies therefore come from this level, the activity-retained level and the
     * app level, never from an activity or fragment subcomponent. The listed modules hold
     * ViewModel provider bindings, and most are the binds half of a feature module whose key half
     * sits in ActivityRetainedSubcomponent's list. For example, MapListHiltModules.BindsModule
     * appears here and MapListHiltModules.KeyModule appears there. When adding or removing a
     * ViewModel, edit both lists together. ViewModelFactoriesEntryPoint exposes the provider map
     * these modules fill.
     */
    @Subcomponent(modules = {
            boxcontent.BoxContentViewModelModule.BindsModule.class,
            c103panel.C103PanelViewModelModule.BindsModule.class,
            deviceinfo.DeviceInfoViewModelModule.BindsModule.class,
            HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
            bindings.ViewModelBindingsHolder.BindsModule.class,
            robotpanel.RobotPanelViewModelModule.BindsModule.class,
            switchdevice.SwitchDeviceViewModelModule.BindsModule.class,
            MainViewModelModule.BindsModule.class,
            com.galvidor.a102.home.HomeViewModelModule.HomeViewModelBindingModule.class,
            com.galvidor.a102.location.LocationViewModelModule.LocationBindsModule.class,
            com.galvidor.a102.task.TaskViewModelModule.TaskBindsModule.class,
            com.galvidor.history.taskRecord.TaskRecordDetailViewModelModule.TaskRecordDetailBindsModule.class,
            TaskRecordViewModelModule.TaskRecordViewModelBindsModule.class,
            com.galvidor.a102.morefunction.A102MoreViewModelModule.BindsModule.class,
            com.galvidor.q120.morefeatures.Q120MoreViewModelModule.BindsModule.class,
            com.galvidor.robotmobileapp.ui.main.my.about.AboutViewModelModule.BindModule.class,
            com.galvidor.appoint2.AppointEditViewModelModule.AppointEditBindsModule.class,
            AppointEditViewModelModule.BindsModule.class,
            AppointmentListHiltModule.AppointmentListBindingModule.class,
            BuildMapViewModelModule.BindsModule.class,
            com.galvidor.c103.home.HomeModule.HomeViewModelBinds.class,
            com.galvidor.c103.morefunction.C103MoreViewModelModule.BindsModule.class,
            com.galvidor.c103.location.LocationModule.LocationViewModelBinds.class,
            com.galvidor.c103.task.detail.C103TaskDetailHiltModule.BindsModule.class,
            com.galvidor.common.cleanRecord.CleanRecordHiltModule.CleanRecordBindingModule.class,
            com.galvidor.consumable.ConsumableDetailViewModelModule.BindsModule.class,
            ConsumableListViewModelModule.BindsModule.class,
            com.galvidor.c103.task.list.C103TaskListModule.C103TaskListBindingModule.class,
            com.galvidor.c103.task.publish.C103TaskPublishModule.C103TaskPublishBindingModule.class,
            EquipManagementModule.ViewModelBindingModule.class,
            com.galvidor.q120.databoard.DataBoardModule.DataBoardBindingModule.class,
            FeedbackDetailViewModelModule.FeedbackDetailViewModelBindings.class,
            FeedBackViewModelModule.BindModule.class,
            com.galvidor.q120.fixline.fromhome.FixedLineViewModelModule.FixedLineBindingModule.class,
            FixedLineMapModule.FixedLineMapBindingModule.class,
            com.galvidor.q120.fixline.FixedLineDetailModule.FixedLineDetailBindingModule.class,
            com.galvidor.fixedline.FixedRouteViewModelModule.FixedRouteBindingModule.class,
            com.galvidor.floor.detail.FloorDetailHiltModules.BindsModule.class,
            FloorListHiltModules.BindsModule.class,
            com.galvidor.common.help.HelpCenterViewModelModule.BindsModule.class,
            com.galvidor.remotemonitoring.localrecording.LocalVideoViewModelModule.LocalVideoBindingModule.class,
            com.galvidor.a102.machinestatus.MachineStatusViewModelModule.MachineStatusBindsModule.class,
            com.galvidor.q120.machinestatus.MachineStatusHiltModules.BindsModule.class,
            ManualControlHiltModules.BindsModule.class,
            com.galvidor.common.map.detail.MapDetailHiltModules.BindsModule.class,
            com.galvidor.common.map.edit.MapFixEditHiltModules.BindsModule.class,
            MapListHiltModules.BindsModule.class,
            app.utils.image.ImageDrawModule.class,
            com.galvidor.c103.machinestatus.MachineStatusViewModelModule.MachineStatusBindsModule.class,
            com.galvidor.c103.manualcontrol.ManualControlViewModelModule.ManualControlBindsModule.class,
            com.galvidor.robotmobileapp.ui.message.MsgDetailViewModelModule.MsgDetailViewModelBinding.class,
            com.galvidor.robotmobileapp.ui.main.my.MyViewModelModule.BindModule.class,
            NewFixedLineHiltModule.NewFixedLineBindingModule.class,
            com.galvidor.common.partArea.PartAreaViewModelModule.PartAreaViewModelBindsModule.class,
            PreferenceSavingViewModelModule.PreferenceSavingViewModelBindsModule.class,
            Q120HomeModule.HomeViewModelBinding.class,
            com.galvidor.common.help.list.QuestListViewModelModule.BindsModule.class,
            com.galvidor.common.help.detail.QuestionDetailViewModelModule.BindsModule.class,
            com.galvidor.q120.task.recordNew.RecordDetailViewModelModule.BindsModule.class,
            com.galvidor.common.cleanRecord.q120.RecordDetailQ120Module.ViewModelBindingModule.class,
            com.galvidor.common.cleanRecord.detail.RecordDetailS6Module.ViewModelBindingModule.class,
            com.galvidor.remotemonitoring.RemoteMonitoringViewModelModule.BindsModule.class,
            com.galvidor.s6.remotemonitoring.fullscreen.EnlargeUiStateViewModelModule.BindsModule.class,
            app.injection.LocalRecordPlayModule.BindsModule.class,
            com.galvidor.common.map.remoteStoking.RemoteStokingHiltModules.BindsModule.class,
            com.galvidor.routes2.S6HomeViewModelModule.BindsModule.class,
            com.galvidor.common.map.selectarea.SelectAreaViewModelModule.SelectAreaViewModelBindsModule.class,
            com.galvidor.s6.manualcontrol.ManualControlViewModeModule.BindsModule.class,
            com.galvidor.robotmobileapp.ui.main.stationedit.StationEditModule.StationEditBindingModule.class,
            com.galvidor.station.StationViewModelModule.StationBindsModule.class,
            com.galvidor.common.map.buildmap.selectMerchant.SelectMachineHiltModules.BindsModule.class,
            com.galvidor.robotmobileapp.ui.subuser.add.SubUsersAddViewModelModule.SubUsersAddViewModelBinding.class,
            SubUsersDetailViewModelModule.SubUsersDetailViewModelBinding.class,
            com.galvidor.robotmobileapp.ui.subuser.list.SubUsersListViewModelModule.BindsModule.class,
            com.galvidor.common.task.run.TaskRunQ120ViewModelModule.TaskRunQ120ViewModelBindsModule.class,
            com.galvidor.common.timedrecharge.TimedRechargeDetailModule.TimedRechargeDetailBindsModule.class,
            com.galvidor.common.timedrecharge.TimedRechargeListModule.TimedRechargeListBindsModule.class,
            com.galvidor.common.task.run2.TaskRunS6ViewModelModule.TaskRunS6ViewModelBindsModule.class,
            com.galvidor.robotmobileapp.ui.main.my.personInfo.UpdateNickNameViewModelModule.UpdateNickNameViewModelBindings.class,
            AppointEditModule.EditViewModelBinds.class,
            AppointListModule.ListViewModelBinds.class,
            com.galvidor.common.virtualWall.VirtualWallModule.VirtualWallBindsModule.class,
            com.galvidor.c103.map.x221line.X221LineDetailHiltModule.BindsModule.class,
            com.galvidor.c103.map.x221line.X221DisinfectLineListHiltModule.BindsModule.class,
            com.galvidor.c103.map.C103AddMapStationViewModelModule.MapBindsModule.class,
            com.galvidor.c103.map.point.C103PointEditViewModelHiltModule.BindsModule.class,
            com.galvidor.c103.task.detail.X221TaskDetailHiltModule.BindsModule.class,
            com.galvidor.c103.task.list.X221TaskListModule.X221TaskListBindingModule.class,
            com.galvidor.task.publish.taskpublish.X221TaskPublishHiltModule.X221TaskPublishBindingModule.class,
    })
    @ViewModelScoped
    public abstract static class ViewModelSubcomponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        // Created through Hilt's ViewModelComponentBuilder. Each subcomponent instance holds the
        // @ViewModelScoped objects of the ViewModel it is built for.
        @Subcomponent.Builder
        public interface Builder extends ViewModelComponentBuilder {}
    }

    /**
     * Child of ActivityRetainedSubcomponent via ActivityBuilderModule. FragmentBuilderModule and
     * ViewBuilderModule make fragment and plain-view subcomponents its children. The two builder
     * entry points it implements read exactly those bindings, so the module list and the interface
     * list change as a pair. The wrapper modules and the two ViewModel-factory entry points give
     * activities Hilt's default ViewModel factory, which needs the ViewModelComponentBuilder bound
     * one level up. It also carries whatever MainActivityInjector declares.
     */
    @Subcomponent(modules = {
            HiltWrapper_ActivityModule.class,
            HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            FragmentBuilderModule.class,
            ViewBuilderModule.class,
    })
    @ActivityScoped
    public abstract static class ActivitySubcomponent implements MainActivityInjector, ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        // Bound to ActivityComponentBuilder by ActivityBuilderModule and handed out by
        // ActivityRetainedSubcomponent through ActivityComponentBuilderEntryPoint.
        @Subcomponent.Builder
        public interface Builder extends ActivityComponentBuilder {}
    }

    @Subcomponent(modules = {
            boxcontent.BoxContentViewModelModule.KeyModule.class,
            c103panel.C103PanelViewModelModule.KeyModule.class,
            deviceinfo.DeviceInfoViewModelModule.KeyModule.class,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
            HiltWrapper_SavedStateHandleModule.class,
            bindings.ViewModelBindingsHolder.KeyModule.class,
            ActivityBuilderModule.class,
            ViewModelBuilderModule.class,
            robotpanel.RobotPanelViewModelModule.KeyModule.class,
            switchdevice.SwitchDeviceViewModelModule.KeyModule.class,
            MainViewModelModule.KeyModule.class,
            com.galvidor.a102.home.HomeViewModelModule.HomeKeySetModule.class,
            com.galvidor.a102.location.LocationViewModelModule.LocationKeyModule.class,
            com.galvidor.a102.task.TaskViewModelModule.TaskKeyModule.class,
            com.galvidor.history.taskRecord.TaskRecordDetailViewModelModule.TaskRecordDetailKeyModule.class,
            TaskRecordViewModelModule.TaskRecordViewModelKeyModule.class,
            com.galvidor.a102.morefunction.A102MoreViewModelModule.KeyModule.class,
            com.galvidor.q120.morefeatures.Q120MoreViewModelModule.KeyModule.class,
            com.galvidor.robotmobileapp.ui.main.my.about.AboutViewModelModule.KeySetModule.class,
            com.galvidor.appoint2.AppointEditViewModelModule.AppointEditKeyModule.class,
            AppointEditViewModelModule.KeyModule.class,
            AppointmentListHiltModule.AppointmentListKeyModule.class,
            BuildMapViewModelModule.KeySetModule.class,
            com.galvidor.c103.home.HomeModule.HomeKeyModule.class,
            com.galvidor.c103.morefunction.C103MoreViewModelModule.KeyModule.class,
            com.galvidor.c103.location.LocationModule.LocationKeyModule.class,
            com.galvidor.c103.task.detail.C103TaskDetailHiltModule.KeyModule.class,
            com.galvidor.common.cleanRecord.CleanRecordHiltModule.CleanRecordKeyModule.class,
            com.galvidor.consumable.ConsumableDetailViewModelModule.KeyModule.class,
            ConsumableListViewModelModule.KeyModule.class,
            com.galvidor.c103.task.list.C103TaskListModule.C103TaskListKeyModule.class,
            com.galvidor.c103.task.publish.C103TaskPublishModule.C103TaskPublishKeyModule.class,
            EquipManagementModule.ViewModelKeyModule.class,
            com.galvidor.q120.databoard.DataBoardModule.DataBoardKeySetModule.class,
            FeedbackDetailViewModelModule.FeedbackDetailKeyProvidesModule.class,
            FeedBackViewModelModule.KeySetModule.class,
            com.galvidor.q120.fixline.fromhome.FixedLineViewModelModule.FixedLineKeySetModule.class,
            FixedLineMapModule.FixedLineMapKeySetModule.class,
            com.galvidor.q120.fixline.FixedLineDetailModule.FixedLineDetailKeySetModule.class,
            com.galvidor.fixedline.FixedRouteViewModelModule.FixedRouteKeyModule.class,
            com.galvidor.floor.detail.FloorDetailHiltModules.KeyModule.class,
            FloorListHiltModules.KeyModule.class,
            com.galvidor.common.help.HelpCenterViewModelModule.KeySetModule.class,
            com.galvidor.remotemonitoring.localrecording.LocalVideoViewModelModule.LocalVideoKeyModule.class,
            com.galvidor.a102.machinestatus.MachineStatusViewModelModule.MachineStatusKeyModule.class,
            com.galvidor.q120.machinestatus.MachineStatusHiltModules.KeyModule.class,
            ManualControlHiltModules.KeyModule.class,
            com.galvidor.common.map.detail.MapDetailHiltModules.KeyModule.class,
            com.galvidor.common.map.edit.MapFixEditHiltModules.KeyModule.class,
            MapListHiltModules.KeyModule.class,
            com.galvidor.c103.machinestatus.MachineStatusViewModelModule.MachineStatusProvidesModule.class,
            com.galvidor.c103.manualcontrol.ManualControlViewModelModule.ManualControlProvidesModule.class,
            com.galvidor.robotmobileapp.ui.message.MsgDetailViewModelModule.MsgDetailViewModelEnabledModule.class,
            com.galvidor.robotmobileapp.ui.main.my.MyViewModelModule.KeySetModule.class,
            NewFixedLineHiltModule.NewFixedLineKeyModule.class,
            com.galvidor.common.partArea.PartAreaViewModelModule.PartAreaKeyProvidesModule.class,
            PreferenceSavingViewModelModule.PreferenceSavingKeyProvidesModule.class,
            Q120HomeModule.HomeKeyModule.class,
            com.galvidor.common.help.list.QuestListViewModelModule.KeySetModule.class,
            com.galvidor.common.help.detail.QuestionDetailViewModelModule.KeySetModule.class,
            com.galvidor.q120.task.recordNew.RecordDetailViewModelModule.ViewModelKeySetModule.class,
            com.galvidor.common.cleanRecord.q120.RecordDetailQ120Module.ViewModelKeyModule.class,
            com.galvidor.common.cleanRecord.detail.RecordDetailS6Module.ViewModelKeyModule.class,
            com.galvidor.remotemonitoring.RemoteMonitoringViewModelModule.KeyModule.class,
            com.galvidor.s6.remotemonitoring.fullscreen.EnlargeUiStateViewModelModule.KeyModule.class,
            app.injection.LocalRecordPlayModule.FeatureFlags.class,
            com.galvidor.common.map.remoteStoking.RemoteStokingHiltModules.KeyModule.class,
            com.galvidor.routes2.S6HomeViewModelModule.KeyModule.class,
            com.galvidor.common.map.selectarea.SelectAreaViewModelModule.SelectAreaKeyProvidesModule.class,
            com.galvidor.s6.manualcontrol.ManualControlViewModeModule.KeyModule.class,
            com.galvidor.robotmobileapp.ui.main.stationedit.StationEditModule.StationEditKeySetModule.class,
            com.galvidor.station.StationViewModelModule.StationKeyModule.class,
            com.galvidor.common.map.buildmap.selectMerchant.SelectMachineHiltModules.KeyModule.class,
            com.galvidor.robotmobileapp.ui.subuser.add.SubUsersAddViewModelModule.SubUsersAddViewModelEnabledModule.class,
            SubUsersDetailViewModelModule.SubUsersDetailViewModelEnabledModule.class,
            com.galvidor.robotmobileapp.ui.subuser.list.SubUsersListViewModelModule.KeyModule.class,
            com.galvidor.common.task.run.TaskRunQ120ViewModelModule.TaskRunQ120KeyProvidesModule.class,
            com.galvidor.common.timedrecharge.TimedRechargeDetailModule.TimedRechargeDetailProvidesModule.class,
            com.galvidor.common.timedrecharge.TimedRechargeListModule.TimedRechargeListProvidesModule.class,
            com.galvidor.common.task.run2.TaskRunS6ViewModelModule.TaskRunS6KeyProvidesModule.class,
            com.galvidor.robotmobileapp.ui.main.my.personInfo.UpdateNickNameViewModelModule.UpdateNickNameKeyProvidesModule.class,
            AppointEditModule.EditKeyModule.class,
            AppointListModule.ListKeyModule.class,
            com.galvidor.common.virtualWall.VirtualWallModule.VirtualWallProvidesModule.class,
            com.galvidor.c103.map.x221line.X221LineDetailHiltModule.KeyModule.class,
            com.galvidor.c103.map.x221line.X221DisinfectLineListHiltModule.KeyModule.class,
            com.galvidor.c103.map.C103AddMapStationViewModelModule.MapProvidesModule.class,
            com.galvidor.c103.map.point.C103PointEditViewModelHiltModule.KeyModule.class,
            com.galvidor.c103.task.detail.X221TaskDetailHiltModule.KeyModule.class,
            com.galvidor.c103.task.list.X221TaskListModule.X221TaskListKeyModule.class,
            com.galvidor.task.publish.taskpublish.X221TaskPublishHiltModule.X221TaskPublishKeyModule.class,
    })
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedSubcomponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        // ActivityRetainedBuilderModule binds this to ActivityRetainedComponentBuilder, and
        // AppComponent returns it through its builder entry point.
        @Subcomponent.Builder
        public interface Builder extends ActivityRetainedComponentBuilder {}
    }

    /**
     * Child of AppComponent through ServiceBuilderModule, with no modules of its own. Services
     * therefore resolve only app-level bindings plus whatever is scoped here. This branch is
     * separate from the activity branch and cannot see its bindings.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceSubcomponent implements ServiceComponent, GeneratedComponent {
        /**
         * Reached through ServiceComponentBuilderEntryPoint on AppComponent, which returns the
         * ServiceComponentBuilder bound in ServiceBuilderModule.
         */
        @Subcomponent.Builder
        public interface Builder extends ServiceComponentBuilder {}
    }

    @Singleton
    @Component(modules = {
            ApplicationContextModule.class,
            HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
            ActivityRetainedBuilderModule.class,
            ServiceBuilderModule.class,
            AppModule.class,
    })
    public abstract static class AppComponent implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {}

    @Module(subcomponents = ViewWithFragmentSubcomponent.class)
    @DisableInstallInCheck
    public interface ViewWithFragmentBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentSubcomponent.Builder builder);
    }

    /**
     * Installed only by ActivitySubcomponent, which makes every fragment subcomponent a child of
     * an activity subcomponent.
     */
    @Module(subcomponents = FragmentSubcomponent.class)
    @DisableInstallInCheck
    public interface FragmentBuilderModule {
        /**
         * Lets FragmentComponentBuilderEntryPoint on the activity level return this subcomponent's
         * builder.
         */
        @Binds
        FragmentComponentBuilder bind(FragmentSubcomponent.Builder builder);
    }

    /**
     * Installed in ActivitySubcomponent, so plain views hang off the activity rather than a
     * fragment.
     */
    @Module(subcomponents = ViewSubcomponent.class)
    @DisableInstallInCheck
    public interface ViewBuilderModule {
        /**
         * Backs ViewComponentBuilderEntryPoint on ActivitySubcomponent.
         */
        @Binds
        ViewComponentBuilder bind(ViewSubcomponent.Builder builder);
    }

    /**
     * Installed in ActivityRetainedSubcomponent, not ActivitySubcomponent. This placement keeps
     * ViewModels from depending on activity-scoped or fragment-scoped objects. Moving it would
     * change which bindings every listed ViewModel can see.
     */
    @Module(subcomponents = ViewModelSubcomponent.class)
    @DisableInstallInCheck
    public interface ViewModelBuilderModule {
        /**
         * The ViewModelComponentBuilder bound here is what the activity and fragment
         * ViewModel-factory entry points read, inherited from this parent level.
         */
        @Binds
        ViewModelComponentBuilder bind(ViewModelSubcomponent.Builder builder);
    }

    /**
     * Installed in ActivityRetainedSubcomponent, so each activity subcomponent is created under a
     * retained subcomponent.
     */
    @Module(subcomponents = ActivitySubcomponent.class)
    @DisableInstallInCheck
    public interface ActivityBuilderModule {
        /**
         * Returned by ActivityComponentBuilderEntryPoint on ActivityRetainedSubcomponent.
         */
        @Binds
        ActivityComponentBuilder bind(ActivitySubcomponent.Builder builder);
    }

    /**
     * Installed in AppComponent, linking the retained branch to the root.
     */
    @Module(subcomponents = ActivityRetainedSubcomponent.class)
    @DisableInstallInCheck
    public interface ActivityRetainedBuilderModule {
        /**
         * Backs the activity-retained builder entry point on AppComponent.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedSubcomponent.Builder builder);
    }

    /**
     * Installed in AppComponent, making service subcomponents direct children of the root.
     */
    @Module(subcomponents = ServiceSubcomponent.class)
    @DisableInstallInCheck
    public interface ServiceBuilderModule {
        /**
         * Backs ServiceComponentBuilderEntryPoint on AppComponent; without this binding that entry
         * point would not resolve.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceSubcomponent.Builder builder);
    }
}
