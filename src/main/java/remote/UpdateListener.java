/*
 * Same pattern as MaintenanceListener for the update node: every change overwrites updateModel
 * with the value's toString, or with null for a null value.
 */
package remote;

import database.ValueListener;

/**
 * Keeps the "ClashOfMaps/coc_update" node as the model's updateModel.
 */
public final class UpdateListener implements ValueListener {
    public final RemoteConfigModel model;

    public UpdateListener(RemoteConfigModel model) {
        this.model = model;
    }

    @Override
    public void onDataChange(Object value) {
        model.updateModel = value == null ? null : value.toString();
    }
}
