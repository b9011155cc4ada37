package com.pririvan.doucument;

/**
 * Declares an empty model class with no fields or behaviour of its own.
 */
public class OrderMyOrderModel {
}
