/*
 * Declares no methods; MessageDaoImpl implements it and adds its own insert.
 */
package app.db.dao;

public interface MessageDao {
}
