/*
 * Database value listener that stores the node's value as text on the shared RemoteConfigModel, or
 * null for a null value. Each change replaces the previous text.
 */
package remote;

import database.ValueListener;

/**
 * Keeps the "ClashOfMaps/coc_maintenance" node as the model's maintenanceModel.
 */
public final class MaintenanceListener implements ValueListener {
    public final RemoteConfigModel model;

    public MaintenanceListener(RemoteConfigModel model) {
        this.model = model;
    }

    @Override
    public void onDataChange(Object value) {
        model.maintenanceModel = value == null ? null : value.toString();
    }
}
