/*
 * Plain holder written by UpdateListener and MaintenanceListener; readers must expect null.
 */
package remote;

/**
 * The update and maintenance notices of the remote config, each as the JSON text of its node, or
 * null until it arrives.
 */
public final class RemoteConfigModel {
    public String updateModel;
    public String maintenanceModel;
}
