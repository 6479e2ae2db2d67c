/*
 * Plain holder for a name and six double-valued stats (attack, defence, magic attack, magic
 * defence, speed, luck), set and read only through package-level accessors; Item builds on it.
 * Stats left unset stay 0.0, and the name stays null.
 */
package jl2;

/*  ベースとなるデータ */

class Basic_data{       

  private String name;
  private double kougeki,bougyo,m_kougeki,m_bougyo,subayasa,un;

  void set_name(String Name){
    name = Name;
  }

  void set_kougeki(double Kougeki){
    kougeki = Kougeki;
  }

  void set_bougyo(double Bougyo){
    bougyo = Bougyo;
  }

  void set_m_kougeki(double M_kougeki){
    m_kougeki = M_kougeki;
  }
  
  void set_m_bougyo(double M_bougyo){
    m_bougyo = M_bougyo;
  }

  void set_subayasa(double Subayasa){
    subayasa = Subayasa;
  }

  void set_un(double Un){
    un = Un;
  }

  String get_name(){
    return name;
  }

  double get_kougeki(){
    return kougeki;
  }
  
  double get_bougyo(){
    return bougyo;
  }

  double get_m_kougeki(){
    return m_kougeki;
  }
  
  double get_m_bougyo(){
    return m_bougyo;
  }

  double get_subayasa(){
    return subayasa;
  }

  double get_un(){
    return un;
  }

}
