package ua.ixmelix.wire2.session;

/**
 * Сессия текущего пользователя.
 */

public interface SessionContract extends UserSession, FileUploader, IxmelixUserHolder {

}
